/*
 * One type serves two reminder lists, and Reminder reads different fields for each. Premium rows
 * include PremiumMode in the detail and take their date from PremiumDueDate, while renewal rows
 * leave out the mode and take their date from EndDate.
 */
package melnenix.myproject.FragmentCommon.Reminder.Model;

/**
 * A life insurance premium or general insurance renewal due this month, from MaturityList.
 */
public class Life_General_InsuranceModel {

    private String HolderName;
    private String SchemeName;
    private String PolicyNo;
    private String PremiumMode;
    /**
     * A whole number, shown through Config.convert after the rupee string resource in both kinds
     * of row.
     */
    private long PremiumAmount;
    private String StartDate;
    private String EndDate;
    /**
     * Only the premium rows show this value, after a "Due: " prefix and with no date parsing.
     */
    private String PremiumDueDate;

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

    public String getPolicyNo() {
        return PolicyNo;
    }

    public void setPolicyNo(String PolicyNo) {
        this.PolicyNo = PolicyNo;
    }

    public String getPremiumMode() {
        return PremiumMode;
    }

    public void setPremiumMode(String PremiumMode) {
        this.PremiumMode = PremiumMode;
    }

    public long getPremiumAmount() {
        return PremiumAmount;
    }

    public void setPremiumAmount(long PremiumAmount) {
        this.PremiumAmount = PremiumAmount;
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

    public String getPremiumDueDate() {
        return PremiumDueDate;
    }

    public void setPremiumDueDate(String PremiumDueDate) {
        this.PremiumDueDate = PremiumDueDate;
    }
}
