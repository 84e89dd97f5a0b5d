/*
 * One type serves both the SIP and STP lists. Reminder shows both alike, with scheme, folio and
 * amount as the detail and EndDate as the date, and they differ only in their section title.
 */
package melnenix.myproject.FragmentCommon.Reminder.Model;

/**
 * An SIP or STP ending this month, from MaturityList.
 */
public class SIPModel {

    private String HolderName;
    private String SchemeName;
    private String Folio;
    /**
     * A whole number, shown through Config.convert after the rupee string resource.
     */
    private long Amount;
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

    public String getFolio() {
        return Folio;
    }

    public void setFolio(String Folio) {
        this.Folio = Folio;
    }

    public long getAmount() {
        return Amount;
    }

    public void setAmount(long Amount) {
        this.Amount = Amount;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }
}
