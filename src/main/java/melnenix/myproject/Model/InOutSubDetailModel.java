/*
 * Carries one transaction row as plain fields with paired accessors and no checks; each string
 * stays null until it is set.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * One transaction of an in/out flow category in a financial year (GetTran).
 */
public class InOutSubDetailModel implements Serializable {
    private String InvDate;
    private String DEPNAME;
    private String SCRIPNAME;
    private String FOLIO;
    /**
     * A long, unlike the double amount of GetTranListForMFModel, so whoever fills it must drop or
     * round any fraction before calling the setter, and a missing amount reads as 0.
     */
    private long InvAmt;

    public String getInvDate() {
        return InvDate;
    }

    public void setInvDate(String InvDate) {
        this.InvDate = InvDate;
    }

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

    public long getInvAmt() {
        return InvAmt;
    }

    public void setInvAmt(long InvAmt) {
        this.InvAmt = InvAmt;
    }
}
