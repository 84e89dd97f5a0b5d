package melnenix.myproject.Fragment.FO.Outstanding.Model;

/**
 * One open F&O position, as GetOutstanding fills it: contract, expiry, instrument, option type and
 * open quantity, all as the server's text.
 */
public class OutstandingModel {
    /**
     * Every field stays text; qty is never parsed, so its format is not checked.
     */
    public String ScripName;
    public String expiryDate;
    public String InstrumentType;
    public String optionType;
    public String qty;
}
