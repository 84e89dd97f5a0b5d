/*
 * Plain Serializable data holder for one scrip's capital gains within one depositor. LTCGScrip
 * selects rows by FirstDep, and LTCGScripAdapter colours each profit by its sign and stores Scrip
 * in the preferences when a row is tapped.
 */
package melnenix.myproject.Fragment.Equity.Model;

import java.io.Serializable;

/**
 * Capital gains of one scrip of a depositor: long-term, short-term and speculative profit and the
 * taxable long-term gain.
 */
public class LTCGScripModel implements Serializable {
    private String FirstDep;
    private String Scrip;
    /**
     * Any profit may be negative; values below 0.0 are shown in red, and 0.0 or above in green.
     */
    private double LBookedPL;
    private double SBookedPL;
    private double SpeculativePL;
    private double TaxableLT;

    public String getFirstDep() {
        return FirstDep;
    }

    public void setFirstDep(String firstDep) {
        FirstDep = firstDep;
    }

    public String getScrip() {
        return Scrip;
    }

    public void setScrip(String scrip) {
        Scrip = scrip;
    }

    public double getLBookedPL() {
        return LBookedPL;
    }

    public void setLBookedPL(double LBookedPL) {
        this.LBookedPL = LBookedPL;
    }

    public double getSBookedPL() {
        return SBookedPL;
    }

    public void setSBookedPL(double SBookedPL) {
        this.SBookedPL = SBookedPL;
    }

    public double getSpeculativePL() {
        return SpeculativePL;
    }

    public void setSpeculativePL(double speculativePL) {
        SpeculativePL = speculativePL;
    }

    public double getTaxableLT() {
        return TaxableLT;
    }

    public void setTaxableLT(double taxableLT) {
        TaxableLT = taxableLT;
    }
}
