/*
 * Serializable holder for one row naming a scheme and its AMCName, with four long amounts kept
 * exactly as set; it has the same amount fields as GetAumBusinessWiseModel but SchemeName in place
 * of COMPANYCODE.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

public class GetBusiness_ARBSchemeModel implements Serializable {
   private String SchemeName;
   private String AMCName;
    private long EQUITY;
    private long BALANCE;
    private long DEBT;
    /**
     * Total is stored independently and never summed from the other three amounts.
     */
    private long Total;

    public String getSchemeName() {
        return SchemeName;
    }

    /**
     * schemeName differs in case from the field, so the unqualified assignment targets SchemeName.
     */
    public void setSchemeName(String schemeName) {
        SchemeName = schemeName;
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

    public void setTotal(long total) {
        Total = total;
    }
}
