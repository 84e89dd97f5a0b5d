/*
 * Plain Serializable data holder for one matched buy and sell, with no logic. LTCGReport keeps the
 * rows whose FirstDep and Scrip equal the chosen depositor and scrip, ignoring case, and
 * LTCGReportAdapter shows the other fields.
 */
package melnenix.myproject.Fragment.Equity.Model;

import java.io.Serializable;

/**
 * One matched buy and sell of a scrip: buy date, quantity and price, sell date, quantity and price,
 * and the taxable long-term gain.
 */
public class LTCGReportModel implements Serializable {
    private String FirstDep;
    private String Scrip;
    /**
     * Dates are kept as text and shown as given, without parsing.
     */
    private String BinvDate;
    /**
     * Quantities are doubles; LTCGReportAdapter rounds them with Math.round for display, so 10.5
     * shows as 11 while the stored value keeps its fraction.
     */
    private double BQuantity;
    private double BPrice;
    private String SInvDate;
    private double SQuantity;
    private double SPrice;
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

    public String getBinvDate() {
        return BinvDate;
    }

    public void setBinvDate(String binvDate) {
        BinvDate = binvDate;
    }

    public double getBQuantity() {
        return BQuantity;
    }

    public void setBQuantity(double BQuantity) {
        this.BQuantity = BQuantity;
    }

    public double getBPrice() {
        return BPrice;
    }

    public void setBPrice(double BPrice) {
        this.BPrice = BPrice;
    }

    public String getSInvDate() {
        return SInvDate;
    }

    public void setSInvDate(String SInvDate) {
        this.SInvDate = SInvDate;
    }

    public double getSQuantity() {
        return SQuantity;
    }

    public void setSQuantity(double SQuantity) {
        this.SQuantity = SQuantity;
    }

    public double getSPrice() {
        return SPrice;
    }

    public void setSPrice(double SPrice) {
        this.SPrice = SPrice;
    }

    public double getTaxableLT() {
        return TaxableLT;
    }

    public void setTaxableLT(double taxableLT) {
        TaxableLT = taxableLT;
    }
}
