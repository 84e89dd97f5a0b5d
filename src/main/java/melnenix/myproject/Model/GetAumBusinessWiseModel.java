/*
 * Serializable holder for one row keyed by COMPANYCODE and AMCName, carrying four long amounts
 * that are stored exactly as set through paired getters and setters.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

public class GetAumBusinessWiseModel implements Serializable {
     private String COMPANYCODE;
     private String AMCName;
     private long EQUITY;
     private long BALANCE;
     private long DEBT;
     /**
      * Total is not computed from EQUITY, BALANCE and DEBT; it holds whatever setTotal was given,
      * 0 by default.
      */
     private long Total;

    public String getCOMPANYCODE() {
        return COMPANYCODE;
    }

    public void setCOMPANYCODE(String COMPANYCODE) {
        this.COMPANYCODE = COMPANYCODE;
    }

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

    /**
     * The lowercase parameter does not shadow the field, so the plain assignment writes Total.
     */
    public void setTotal(long total) {
        Total = total;
    }
}
