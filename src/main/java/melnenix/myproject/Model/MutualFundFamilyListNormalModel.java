/*
 * Holds one member's totals as plain fields with paired accessors and computes nothing, so NETPL,
 * ABS and XIRR are whatever the caller set, not derived from Investment and MarketValue. Whole
 * amounts are longs and the ratios doubles.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * One family member's mutual fund totals from MF_FamilyWise.
 */
public class MutualFundFamilyListNormalModel implements Serializable {
    private String DEPNAME;
    /**
     * Longs: any fraction must be dropped or rounded before setting, and an unset value reads as
     * 0.
     */
    private long Investment;
    private long MarketValue;
    private double ABS;
    private long NETPL;
    private double XIRR;
    /**
     * Plain text; nothing here checks its format.
     */
    private String PANNO;
    private long SIPAMT;
    /**
     * Another whole amount, which stays 0 when never set.
     */
    private long DividendPayout;

    public String getDEPNAME() {
        return DEPNAME;
    }

    public void setDEPNAME(String DEPNAME) {
        this.DEPNAME = DEPNAME;
    }

    public long getInvestment() {
        return Investment;
    }

    public void setInvestment(long Investment) {
        this.Investment = Investment;
    }

    public long getMarketValue() {
        return MarketValue;
    }

    public void setMarketValue(long MarketValue) {
        this.MarketValue = MarketValue;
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

    public String getPANNO() {
        return PANNO;
    }

    public void setPANNO(String PANNO) {
        this.PANNO = PANNO;
    }

    public long getSIPAMT() {
        return SIPAMT;
    }

    public void setSIPAMT(long SIPAMT) {
        this.SIPAMT = SIPAMT;
    }

    public long getDividendPayout() {
        return DividendPayout;
    }

    public void setDividendPayout(long DividendPayout) {
        this.DividendPayout = DividendPayout;
    }
}
