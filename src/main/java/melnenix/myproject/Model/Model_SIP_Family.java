package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * A group of live SIPs with their summed amount. COMPANYNM holds the AMC name on the AMC list and the
 * scheme name on the scheme list.
 */
public class Model_SIP_Family implements Serializable {
    private String COMPANYNM;
    /**
     * The summed AMOUNT is double while each Model_SIP AMOUNT is long, so the long values are
     * widened when they are added.
     */
    private double AMOUNT;

    public String getCOMPANYNM() {
        return COMPANYNM;
    }

    public void setCOMPANYNM(String COMPANYNM) {
        this.COMPANYNM = COMPANYNM;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(double AMOUNT) {
        this.AMOUNT = AMOUNT;
    }
}
