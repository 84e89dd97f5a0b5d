package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * Serializable client-wise AUM row of the sub-broker AUM answer ("Table2"): the scheme (SCRIPNM),
 * the investor (DepositorName) and the long amounts per bucket plus Total.
 */
public class GetAumClientWiseModel implements Serializable {
    /**
     * Field names follow the server's keys. Renaming one changes the serialized form.
     */
    private String SCRIPNM;
    private String DepositorName;
    /**
     * The amounts are longs, so each bucket holds whole amounts only. Total is stored as set and
     * is not checked against EQUITY + BALANCE + DEBT.
     */
    private long EQUITY;
    private long BALANCE;
    private long DEBT;
    private long Total;

    public String getSCRIPNM() {
        return SCRIPNM;
    }

    public void setSCRIPNM(String SCRIPNM) {
        this.SCRIPNM = SCRIPNM;
    }

    public String getDepositorName() {
        return DepositorName;
    }

    public void setDepositorName(String depositorName) {
        DepositorName = depositorName;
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
