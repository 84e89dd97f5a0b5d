package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * Serializable AMC-wise business row of the sub-broker business answer ("Table"), with the same
 * amount buckets as GetBusiness_ARBSchemeModel. Total is stored as given.
 */
public class GetBusiness_ARBModel implements Serializable {
    private String AMCName;
    private long EQUITY;
    private long BALANCE;
    private long DEBT;
    /**
     * Setting a bucket leaves Total unchanged, so code that edits EQUITY, BALANCE or DEBT must
     * also set Total.
     */
    private long Total;

    public String getAMCName() {
        return AMCName;
    }

    public void setAMCName(String AMCName) {
        this.AMCName = AMCName;
    }

    public long getEQUITY() {
        return EQUITY;
    }

    public void setEQUITY(long EQUITY) {
        this.EQUITY = EQUITY;
    }

    public long getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(long BALANCE) {
        this.BALANCE = BALANCE;
    }

    public long getDEBT() {
        return DEBT;
    }

    public void setDEBT(long DEBT) {
        this.DEBT = DEBT;
    }

    public long getTotal() {
        return Total;
    }

    public void setTotal(long total) {
        Total = total;
    }
}
