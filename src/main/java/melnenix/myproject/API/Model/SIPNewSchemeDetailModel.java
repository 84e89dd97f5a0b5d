package melnenix.myproject.API.Model;

/**
 * One SIP registration of the new SIP report: folio, monthly amount and registration date.
 */
public class SIPNewSchemeDetailModel {
    public String folioNo;
    /**
     * A long holds whole amounts only; any fraction is lost when set.
     */
    public long sIPAmount;
    public String registrationDate;
}
