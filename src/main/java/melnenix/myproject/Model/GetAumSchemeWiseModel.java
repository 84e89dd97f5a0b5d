/*
 * A serializable bean for one scheme-wise row: three strings and four long amounts, each set and
 * returned unchanged.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * Serializable scheme-wise AUM row of the sub-broker AUM answer ("Table1"): the scheme, the AMC
 * it belongs to (CompanyNm) and the long amounts per bucket plus Total.
 */
public class GetAumSchemeWiseModel implements Serializable {
    private String COMPANYCODE;
    private String ScripName;
    private String CompanyNm;
    /**
     * Amounts are whole numbers and read as 0 until they are set.
     */
    private long EQUITY;
    private long BALANCE;
    private long DEBT;
    /**
     * Stored as given; nothing here computes it from EQUITY, BALANCE and DEBT, so it equals their
     * sum only when the source supplies that.
     */
    private long Total;

    public String getCOMPANYCODE() {
        return COMPANYCODE;
    }

    /**
     * This setter and the other same-named ones need this. because the parameter hides the field.
     */
    public void setCOMPANYCODE(String COMPANYCODE) {
        this.COMPANYCODE = COMPANYCODE;
    }

    public String getScripName() {
        return ScripName;
    }

    public void setScripName(String scripName) {
        ScripName = scripName;
    }

    public String getCompanyNm() {
        return CompanyNm;
    }

    public void setCompanyNm(String companyNm) {
        CompanyNm = companyNm;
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
