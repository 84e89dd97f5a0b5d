/*
 * Holds one depositor's position in one scrip, as given to its setters. copy() lets callers that
 * sum rows change the summed row without altering the source. EquityScripFamily selects rows by
 * SchemeName, ignoring case, and adds Amount, MarketValue and NETPL into long totals. Being
 * Serializable, the object can travel whole in a Bundle or Intent.
 */
package melnenix.myproject.Fragment.Equity.Model;

import java.io.Serializable;

/**
 * One scrip holding of a depositor. Quantities stay text as the server sends them; amounts are
 * whole numbers and ABS, XIRR and the average price decimals.
 */
public class EquitySchemeListModel implements Serializable {
    private String DepName;
    private String SchemeName;
    /**
     * Amount, MarketValue and NETPL are longs, so sums of them stay whole numbers: for example,
     * 1000 + 2500 gives 3500.
     */
    private long Amount;
    private long MarketValue;
    private double ABS;
    private long NETPL;
    private double XIRR;
    private String Qty;
    private String Leftqtyavg;
    private String PledgeQty;
    private double AvgPrice;

    /**
     * A separate object with the same values, so that summing into one row leaves the other as it
     * was.
     */
    public EquitySchemeListModel copy() {
        // Every field is a primitive or a String, and a String cannot change, so this
        // field-by-field copy shares nothing that can be altered through the other object. A field
        // added to the class must also be copied here, or the copy keeps its default, such as 0 or
        // null.
        EquitySchemeListModel m = new EquitySchemeListModel();
        m.DepName = DepName;
        m.SchemeName = SchemeName;
        m.Amount = Amount;
        m.MarketValue = MarketValue;
        m.ABS = ABS;
        m.NETPL = NETPL;
        m.XIRR = XIRR;
        m.Qty = Qty;
        m.Leftqtyavg = Leftqtyavg;
        m.PledgeQty = PledgeQty;
        m.AvgPrice = AvgPrice;
        return m;
    }

    public String getDepName() {
        return DepName;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String schemeName) {
        SchemeName = schemeName;
    }

    public long getAmount() {
        return Amount;
    }

    public void setAmount(long amount) {
        Amount = amount;
    }

    public long getMarketValue() {
        return MarketValue;
    }

    public void setMarketValue(long marketValue) {
        MarketValue = marketValue;
    }

    public double getABS() {
        return ABS;
    }

    public void setABS(double ABS) {
        this.ABS = ABS;
    }

    public long getNETPL() {
        return NETPL;
    }

    public void setNETPL(long NETPL) {
        this.NETPL = NETPL;
    }

    public double getXIRR() {
        return XIRR;
    }

    public void setXIRR(double XIRR) {
        this.XIRR = XIRR;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getLeftqtyavg() {
        return Leftqtyavg;
    }

    public void setLeftqtyavg(String leftqtyavg) {
        Leftqtyavg = leftqtyavg;
    }

    public String getPledgeQty() {
        return PledgeQty;
    }

    public void setPledgeQty(String pledgeQty) {
        PledgeQty = pledgeQty;
    }

    public double getAvgPrice() {
        return AvgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        AvgPrice = avgPrice;
    }
}
