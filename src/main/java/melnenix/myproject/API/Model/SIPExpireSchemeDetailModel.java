package melnenix.myproject.API.Model;

/**
 * One SIP of the expiring SIP report: folio, amount and end date.
 */
public class SIPExpireSchemeDetailModel {
    public String fOLIO;
    /**
     * A whole amount as long; fractional parts cannot be held.
     */
    public long amount;
    public String date;
}
