/*
 * Carries one depositor's name, three whole-number amounts and two decimal ratios, with a plain
 * getter and setter per field. Fields never set stay null, 0 or 0.0, and the adapter colours 0 as
 * a gain. Serializable lets an instance pass through Java serialization.
 */
package melnenix.myproject.Fragment.FixedDeposit.Model;

import java.io.Serializable;

/**
 * One depositor's fixed-deposit totals as FixedDepositFamilyList reads them: Cost is the invested
 * amount, MarketValue the maturity amount and NETPL the expected interest.
 */
public class FixedDepositFamilyListModel implements Serializable {
    private String DEPNAME;
    private long Cost;
    private long MarketValue;
    private long NETPL;
    private double ABS;
    private double XIRR;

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

    public double getABS() {
        return ABS;
    }

    public void setABS(double ABS) {
        this.ABS = ABS;
    }

    public double getXIRR() {
        return XIRR;
    }

    public void setXIRR(double XIRR) {
        this.XIRR = XIRR;
    }
}
