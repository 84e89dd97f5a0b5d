package melnenix.myproject.Model;

/**
 * One notification from getnotification: title, message and the clients it is meant for.
 */
public class Model_notification {

    private String Title;
    private String Message;
    /**
     * Clients is a single string, so any list of clients lives inside that one text.
     */
    private String Clients;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getClients() {
        return Clients;
    }

    public void setClients(String Clients) {
        this.Clients = Clients;
    }
}
