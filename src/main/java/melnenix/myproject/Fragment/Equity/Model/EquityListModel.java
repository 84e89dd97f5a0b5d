package melnenix.myproject.Fragment.Equity.Model;

import java.io.Serializable;

/**
 * Serializable row of equity holdings: a name string, cost, market value and net profit or loss
 * held as longs, plus ABS and XIRR as boxed Doubles.
 */
public class EquityListModel implements Serializable {

    private String DEPNAME;
    private long Cost;
    private long MarketValue;
    private long NETPL;
    /**
     * ABS and XIRR stay null until their setters run, so unboxing a getter result on a fresh
     * instance throws NullPointerException.
     */
    private Double ABS;
    private Double XIRR;

    public String getDEPNAME() {
        return DEPNAME;
    }

    public void setDEPNAME(String DEPNAME) {
        this.DEPNAME = DEPNAME;
    }

    public long getCost() {
        return Cost;
    }

    public void setCost(long cost) {
        Cost = cost;
    }

    public long getMarketValue() {
        return MarketValue;
    }

    public void setMarketValue(long marketValue) {
        MarketValue = marketValue;
    }

    public long getNETPL() {
        return NETPL;
    }

    public void setNETPL(long NETPL) {
        this.NETPL = NETPL;
    }

    public Double getABS() {
        return ABS;
    }

    public void setABS(double ABS) {
        this.ABS = ABS;
    }

    public Double getXIRR() {
        return XIRR;
    }

    public void setXIRR(double XIRR) {
        this.XIRR = XIRR;
    }
}
