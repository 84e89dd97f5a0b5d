package melnenix.myproject.API.Model;

/**
 * One reversed transaction: date, folio, mode, NAV and amount (the amount as a whole number).
 */
public class DateWiseReverseSchemeDetailModel {
    public String iNVDATE;
    public String fOLIO;
    public String mODE;
    public double nAVRATE;
    public long amount;
}
