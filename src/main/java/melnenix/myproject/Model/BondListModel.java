/*
 * Serializable holder for one row: a DEPNAME string, three long amounts and two Double values,
 * each written and read through a plain setter and getter with no checks or derived values.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

public class BondListModel implements Serializable {
    private String DEPNAME;
    private long Cost;
    private long MarketValue;
    private long NETPL;
    /**
     * ABS and XIRR are boxed but their setters take a primitive, so they stay null until set, and
     * unboxing a getter result before then throws NullPointerException.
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

    public void setCost(long Cost) {
        this.Cost = Cost;
    }

    public long getMarketValue() {
        return MarketValue;
    }

    public void setMarketValue(long MarketValue) {
        this.MarketValue = MarketValue;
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
