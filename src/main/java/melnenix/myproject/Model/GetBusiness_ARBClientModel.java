/*
 * A serializable bean for one client-wise business row: two strings and four long amounts, each
 * set and returned unchanged.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * Serializable client-wise business row of the sub-broker business answer ("Table2"): the client,
 * the scheme it belongs to and the same amount buckets as GetBusiness_ARBSchemeModel.
 */
public class GetBusiness_ARBClientModel implements Serializable {
    private String ClientName;
    private String SchemeName;
    /**
     * Whole-number amounts that read as 0 until they are set.
     */
    private long EQUITY;
    private long BALANCE;
    private long DEBT;
    /**
     * Stored as given rather than summed here from the three buckets.
     */
    private long Total;

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String schemeName) {
        SchemeName = schemeName;
    }

    public long getEQUITY() {
        return EQUITY;
    }

    /**
     * The parameter hides the field, hence this.
     */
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
