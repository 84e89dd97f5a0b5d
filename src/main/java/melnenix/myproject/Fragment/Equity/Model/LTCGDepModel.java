/*
 * Plain Serializable data holder for one depositor's capital gains over the chosen period. It is
 * set and read through its accessors, with no checks or derived values.
 */
package melnenix.myproject.Fragment.Equity.Model;

import java.io.Serializable;

/**
 * Capital gains of one depositor for the chosen period: long-term and short-term booked profit,
 * speculative profit and the taxable long-term gain.
 */
public class LTCGDepModel implements Serializable {
    private String FirstDep;
    private double LBookedPL;
    private double SBookedPL;
    private double SpeculativePL;
    /**
     * Named TaxableIt, unlike the TaxableLT field of LTCGScripModel and LTCGReportModel; its
     * accessors carry the same name.
     */
    private double TaxableIt;

    public String getFirstDep() {
        return FirstDep;
    }

    public void setFirstDep(String firstDep) {
        FirstDep = firstDep;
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

    public double getTaxableIt() {
        return TaxableIt;
    }

    public void setTaxableIt(double taxableIt) {
        TaxableIt = taxableIt;
    }
}
