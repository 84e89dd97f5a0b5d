/*
 * Holds one SIP row as plain fields with paired accessors and no checks; because it is
 * Serializable, lists of rows can be put in a Bundle or Intent.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * One live SIP (GetSIPSchemeWise_ARN / GetSIP_ARB): client, AMC, scheme, folio, instalment and period.
 */
public class Model_SIP implements Serializable {
    private String CLIENTCD;
    private String CLIENTNAME;
    private String COMPANYNM;
    private String SCRIPNAME;
    private String FOLIO;
    /**
     * The instalment as a whole amount; it stays 0 when never set.
     */
    private long AMOUNT;
    /**
     * FROMDT and TODT are kept as text: nothing parses them or checks that the period starts
     * before it ends, so sorting by them sorts them as strings.
     */
    private String FROMDT;
    private String TODT;

    public void setCLIENTCD(String CLIENTCD) {
        this.CLIENTCD = CLIENTCD;
    }

    public String getCLIENTNAME() {
        return CLIENTNAME;
    }

    public void setCLIENTNAME(String CLIENTNAME) {
        this.CLIENTNAME = CLIENTNAME;
    }

    public String getCOMPANYNM() {
        return COMPANYNM;
    }

    public void setCOMPANYNM(String COMPANYNM) {
        this.COMPANYNM = COMPANYNM;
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

    public long getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(long AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getFROMDT() {
        return FROMDT;
    }

    public void setFROMDT(String FROMDT) {
        this.FROMDT = FROMDT;
    }

    public String getTODT() {
        return TODT;
    }

    public void setTODT(String TODT) {
        this.TODT = TODT;
    }
}
