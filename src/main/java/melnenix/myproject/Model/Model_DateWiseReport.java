/*
 * Keeps one report row as plain fields with paired accessors and no logic. Unlike
 * GetTranListForMFModel it does not implement Serializable, so it can't be put in a Bundle or
 * Intent as a Serializable extra.
 */
package melnenix.myproject.Model;

/**
 * One MF transaction of the date-wise report: holder (DEPNAME), scheme, folio, date, amount, NAV,
 * units and the transaction mode (FRESH, ADDITIONAL, SWITCH IN and so on).
 */
public class Model_DateWiseReport {
    private String DEPNAME;
    private String SCRIPNAME;
    private String FOLIO;
    private String InvDate;
    /**
     * A whole amount as a long, while NAVRATE and UNITS are doubles; nothing here ties UNITS to
     * InvAmt divided by NAVRATE.
     */
    private long InvAmt;
    private double NAVRATE;
    /**
     * Any string is accepted, so code that reads it must compare the exact text of each mode.
     */
    private String Transaction;
    private double UNITS;

    public String getDEPNAME() {
        return DEPNAME;
    }

    public void setDEPNAME(String DEPNAME) {
        this.DEPNAME = DEPNAME;
    }

    public String getSCRIPNAME() {
        return SCRIPNAME;
    }

    public void setSCRIPNAME(String SCRIPNAME) {
        this.SCRIPNAME = SCRIPNAME;
    }

    public String getFOLIO() {
        return FOLIO;
    }

    public void setFOLIO(String FOLIO) {
        this.FOLIO = FOLIO;
    }

    public String getInvDate() {
        return InvDate;
    }

    public void setInvDate(String invDate) {
        InvDate = invDate;
    }

    public long getInvAmt() {
        return InvAmt;
    }

    public void setInvAmt(long invAmt) {
        InvAmt = invAmt;
    }

    public double getNAVRATE() {
        return NAVRATE;
    }

    public void setNAVRATE(double NAVRATE) {
        this.NAVRATE = NAVRATE;
    }

    public String getTransaction() {
        return Transaction;
    }

    public void setTransaction(String transaction) {
        Transaction = transaction;
    }

    public double getUNITS() {
        return UNITS;
    }

    public void setUNITS(double UNITS) {
        this.UNITS = UNITS;
    }
}
