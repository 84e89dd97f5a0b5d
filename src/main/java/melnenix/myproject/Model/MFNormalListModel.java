/*
 * Holds one folio's figures and account details as plain fields with paired accessors and no
 * logic. Nothing is derived here, so net profit and ABS are whatever the caller set, and no field
 * is checked against another. Money sums are longs; units, NAVs, ABS and XIRR are doubles; holder,
 * bank and account values are strings. As a Serializable class with no serialVersionUID, its
 * serial form changes whenever a field is added, removed or retyped.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * One scheme holding (folio) from MF_SchemeWise, with its holders and bank details.
 */
public class MFNormalListModel implements Serializable {
    private String FOLIO;
    private String Name;
    /**
     * A double, so fractional units are kept exactly as given.
     */
    private double UNITS;
    private double AVGNAV;
    private double NAV;
    /**
     * A whole amount, like AMOUNT, MARKETVALUE, NETPL and SIPAMT; a long defaults to 0, so an
     * unset value can't be told apart from a real zero.
     */
    private long DIVPAY;
    private String SCRIPNAME;
    private String SCRIPCODE;
    private long AMOUNT;
    /**
     * Not computed from UNITS and NAV here; it holds only what the setter was given.
     */
    private long MARKETVALUE;
    /**
     * ABS and XIRR are doubles with no rounding; nothing in this class formats them.
     */
    private double ABS;
    private long NETPL;
    private double XIRR;
    private long SIPAMT;
    /**
     * Holder, nominee and bank values are free text, null until set; nothing here masks or checks
     * them.
     */
    private String DEPNAME;
    private String SECDEP1;
    private String THIRDDEP1;
    private String NOMINEE1;
    private String BANK;
    private String BKACNO;
    private String BKBRANCH;
    private String HOLDING_NA;
    /**
     * Kept as a String, unlike the long amounts above, so any sum or comparison needs parsing
     * first, and it is null rather than 0 when never set.
     */
    private String PrincipalAmount;
    /**
     * Also a String, with the same need for parsing as PrincipalAmount.
     */
    private String TODAYPL;

    public String getFOLIO() {
        return FOLIO;
    }

    public void setFOLIO(String FOLIO) {
        this.FOLIO = FOLIO;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public double getUNITS() {
        return UNITS;
    }

    public void setUNITS(double UNITS) {
        this.UNITS = UNITS;
    }

    public double getAVGNAV() {
        return AVGNAV;
    }

    public void setAVGNAV(double AVGNAV) {
        this.AVGNAV = AVGNAV;
    }

    public double getNAV() {
        return NAV;
    }

    public void setNAV(double NAV) {
        this.NAV = NAV;
    }

    public long getDIVPAY() {
        return DIVPAY;
    }

    public void setDIVPAY(long DIVPAY) {
        this.DIVPAY = DIVPAY;
    }

    public String getSCRIPNAME() {
        return SCRIPNAME;
    }

    public void setSCRIPNAME(String SCRIPNAME) {
        this.SCRIPNAME = SCRIPNAME;
    }

    public String getSCRIPCODE() {
        return SCRIPCODE;
    }

    public void setSCRIPCODE(String SCRIPCODE) {
        this.SCRIPCODE = SCRIPCODE;
    }

    public long getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(long AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public long getMARKETVALUE() {
        return MARKETVALUE;
    }

    public void setMARKETVALUE(long MARKETVALUE) {
        this.MARKETVALUE = MARKETVALUE;
    }

    public double getABS() {
        return ABS;
    }

    public void setABS(double ABS) {
        this.ABS = ABS;
    }

    public long getNETPL() {
        return NETPL;
    }

    public void setNETPL(long NETPL) {
        this.NETPL = NETPL;
    }

    public double getXIRR() {
        return XIRR;
    }

    public void setXIRR(double XIRR) {
        this.XIRR = XIRR;
    }

    public long getSIPAMT() {
        return SIPAMT;
    }

    public void setSIPAMT(long SIPAMT) {
        this.SIPAMT = SIPAMT;
    }

    public String getDEPNAME() {
        return DEPNAME;
    }

    public void setDEPNAME(String DEPNAME) {
        this.DEPNAME = DEPNAME;
    }

    public String getSECDEP1() {
        return SECDEP1;
    }

    public void setSECDEP1(String SECDEP1) {
        this.SECDEP1 = SECDEP1;
    }

    public String getTHIRDDEP1() {
        return THIRDDEP1;
    }

    public void setTHIRDDEP1(String THIRDDEP1) {
        this.THIRDDEP1 = THIRDDEP1;
    }

    public String getNOMINEE1() {
        return NOMINEE1;
    }

    public void setNOMINEE1(String NOMINEE1) {
        this.NOMINEE1 = NOMINEE1;
    }

    public String getBANK() {
        return BANK;
    }

    public void setBANK(String BANK) {
        this.BANK = BANK;
    }

    public String getBKACNO() {
        return BKACNO;
    }

    public void setBKACNO(String BKACNO) {
        this.BKACNO = BKACNO;
    }

    public String getBKBRANCH() {
        return BKBRANCH;
    }

    public void setBKBRANCH(String BKBRANCH) {
        this.BKBRANCH = BKBRANCH;
    }

    public String getHOLDING_NA() {
        return HOLDING_NA;
    }

    public void setHOLDING_NA(String HOLDING_NA) {
        this.HOLDING_NA = HOLDING_NA;
    }

    public String getPrincipalAmount() {
        return PrincipalAmount;
    }

    public void setPrincipalAmount(String PrincipalAmount) {
        this.PrincipalAmount = PrincipalAmount;
    }

    public String getTODAYPL() {
        return TODAYPL;
    }

    public void setTODAYPL(String TODAYPL) {
        this.TODAYPL = TODAYPL;
    }
}
