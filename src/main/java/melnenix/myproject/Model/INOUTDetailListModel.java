package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * One financial year's amount of the chosen in/out flow category (IN_OUT_Detail); the value stays 0
 * when the year has none.
 */
public class INOUTDetailListModel implements Serializable {
    private String FINANCIALYEAR;
    /**
     * A long field starts at 0, which is why a year that is never set reads as 0.
     */
    private long Value;

    public String getFINANCIALYEAR() {
        return FINANCIALYEAR;
    }

    public void setFINANCIALYEAR(String FINANCIALYEAR) {
        this.FINANCIALYEAR = FINANCIALYEAR;
    }

    public long getValue() {
        return Value;
    }

    public void setValue(long Value) {
        this.Value = Value;
    }
}
