package melnenix.myproject.Fragment.FO.Trade.Model;

/**
 * One F&O trade, as GetTrade fills it; every value is the server's text.
 */
public class TradeModel {
    public String ScripName;
    public String tradeDate;
    public String expiryDate;
    public String InstrumentType;
    public String callPut;
    public String buySell;
    /**
     * qty, rate and strikePrice stay text; nothing here parses or checks them.
     */
    public String qty;
    public String rate;
    public String strikePrice;
}
