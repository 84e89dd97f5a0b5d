/*
 * Holds one reminder row as strings plus a long renewal amount. Reminder builds the row's detail
 * lines from scheme, number, mode and amount, and its date line from EndDate.
 */
package melnenix.myproject.FragmentCommon.Reminder.Model;

/**
 * An FD maturing this month, from MaturityList.
 */
public class FixedDepositModel {

    private String HolderName;
    private String SchemeName;
    private String FDNo;
    private String FDMode;
    /**
     * A whole number, so it cannot hold a fraction; Reminder passes it to Config.convert and puts
     * the rupee string resource before it.
     */
    private long FDRenewAmount;
    private String StartDate;
    /**
     * Shown after a "Maturity: " prefix as the string holds it, with no date parsing.
     */
    private String EndDate;

    public String getHolderName() {
        return HolderName;
    }

    public void setHolderName(String HolderName) {
        this.HolderName = HolderName;
    }

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String SchemeName) {
        this.SchemeName = SchemeName;
    }

    public String getFDNo() {
        return FDNo;
    }

    public void setFDNo(String FDNo) {
        this.FDNo = FDNo;
    }

    public String getFDMode() {
        return FDMode;
    }

    public void setFDMode(String FDMode) {
        this.FDMode = FDMode;
    }

    public long getFDRenewAmount() {
        return FDRenewAmount;
    }

    public void setFDRenewAmount(long FDRenewAmount) {
        this.FDRenewAmount = FDRenewAmount;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }
}
