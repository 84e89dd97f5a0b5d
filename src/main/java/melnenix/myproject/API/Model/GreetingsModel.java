package melnenix.myproject.API.Model;

/**
 * One greeting image of a category: its position in the answer, its name and the address of the
 * image. Stored as JSON under "Greeting" for the share screen.
 */
public class GreetingsModel {
    /**
     * Gson keys on field names, so renaming breaks stored Greeting JSON.
     */
    public int iD;
    public String name;
    public String downloadpath;
}
