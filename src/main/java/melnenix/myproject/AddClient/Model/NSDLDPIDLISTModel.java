package melnenix.myproject.AddClient.Model;

/**
 * An NSDL depository participant from GET_BSE_NSDLDPIDLIST: its DP id, and the id, name and city
 * joined for display.
 */
public class NSDLDPIDLISTModel {
    private String NSDLDPID;
    private String NSDLDPIDValue;

    /**
     * Both fields start null. The joined display text is stored exactly as given, and nothing here
     * builds it.
     */
    public String getNSDLDPID() {
        return NSDLDPID;
    }

    public void setNSDLDPID(String NSDLDPID) {
        this.NSDLDPID = NSDLDPID;
    }

    public String getNSDLDPIDValue() {
        return NSDLDPIDValue;
    }

    public void setNSDLDPIDValue(String NSDLDPIDValue) {
        this.NSDLDPIDValue = NSDLDPIDValue;
    }
}
