/*
 * Plain holder for one holding's values, with one getter and one setter per field and no checks,
 * so every value is stored exactly as given.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.Model;

/**
 * One holding of a BSE client from get_BSE_BALUNITDATA: scheme, folio, balance units, NAV and the scheme's purchase and redemption limits.
 */
public class GetBSEBALUNITDATAModel {

    /**
     * String fields stay null until their setters run.
     */
    private String SCHEME_CODEBSE;
    private String FOLIONO;
    /**
     * The purchase and redemption limits are kept as doubles, so they can hold fractional values.
     */
    private double MIN_PURCHASE;
    private double MAX_PURCHASE;
    private double MIN_REDEME_QTY;
    private double MAX_REDEME_QTY;
    /**
     * Numeric fields default to 0 when never set, so an unset balance or NAV reads as 0 rather
     * than as missing.
     */
    private double BalQty;
    private double NAV;

    public String getSCHEME_CODEBSE() {
        return SCHEME_CODEBSE;
    }

    public void setSCHEME_CODEBSE(String SCHEME_CODEBSE) {
        this.SCHEME_CODEBSE = SCHEME_CODEBSE;
    }

    public String getFOLIONO() {
        return FOLIONO;
    }

    public void setFOLIONO(String FOLIONO) {
        this.FOLIONO = FOLIONO;
    }

    public double getMIN_PURCHASE() {
        return MIN_PURCHASE;
    }

    public void setMIN_PURCHASE(double MIN_PURCHASE) {
        this.MIN_PURCHASE = MIN_PURCHASE;
    }

    public double getMAX_PURCHASE() {
        return MAX_PURCHASE;
    }

    public void setMAX_PURCHASE(double MAX_PURCHASE) {
        this.MAX_PURCHASE = MAX_PURCHASE;
    }

    public double getMIN_REDEME_QTY() {
        return MIN_REDEME_QTY;
    }

    public void setMIN_REDEME_QTY(double MIN_REDEME_QTY) {
        this.MIN_REDEME_QTY = MIN_REDEME_QTY;
    }

    public double getMAX_REDEME_QTY() {
        return MAX_REDEME_QTY;
    }

    public void setMAX_REDEME_QTY(double MAX_REDEME_QTY) {
        this.MAX_REDEME_QTY = MAX_REDEME_QTY;
    }

    public double getBalQty() {
        return BalQty;
    }

    public void setBalQty(double BalQty) {
        this.BalQty = BalQty;
    }

    public double getNAV() {
        return NAV;
    }

    public void setNAV(double NAV) {
        this.NAV = NAV;
    }
}
