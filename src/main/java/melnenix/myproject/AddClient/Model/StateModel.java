/*
 * Plain data holder for one state's code and name, each with a getter and setter and no checks.
 */
package melnenix.myproject.AddClient.Model;

/**
 * A state from GET_BSE_STATE: its code and name.
 */
public class StateModel {
    private String Code;
    private String State;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }
}
