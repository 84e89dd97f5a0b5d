package melnenix.myproject.API.Model;

/**
 * One reversed transaction: date, folio, mode, NAV and amount (NAV and amount as whole numbers).
 */
public class DateWiseReverseSchemeDetailModel {
    public String iNVDATE;
    public String fOLIO;
    public String mODE;
    /**
     * Held as long, so any fraction of the NAV is lost.
     */
    public long nAVRATE;
    public long amount;
}
