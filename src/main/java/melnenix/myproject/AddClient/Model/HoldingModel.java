package melnenix.myproject.AddClient.Model;

/**
 * A holding nature from GET_BSE_Holding: its code (SI, JO, AS) and name.
 */
public class HoldingModel {
    private String HoldingCode;
    private String HoldingName;

    /**
     * Both fields start null. A getter returns null until the matching setter is called.
     */
    public String getHoldingCode() {
        return HoldingCode;
    }

    public void setHoldingCode(String HoldingCode) {
        this.HoldingCode = HoldingCode;
    }

    public String getHoldingName() {
        return HoldingName;
    }

    public void setHoldingName(String HoldingName) {
        this.HoldingName = HoldingName;
    }
}
