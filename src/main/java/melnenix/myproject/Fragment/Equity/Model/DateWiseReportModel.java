/*
 * Plain data holder for one date-wise equity transaction, filled through its setters and read back
 * through its getters with no checks or derived values. Being Serializable, it can be passed whole
 * in a Bundle or Intent.
 */
package melnenix.myproject.Fragment.Equity.Model;

import java.io.Serializable;

/**
 * One equity transaction of the date-wise report: depositor, scrip, date, buy/sell mode, quantity
 * and price.
 */
public class DateWiseReportModel implements Serializable {
    private String FIRSTDEP;
    private String SCRIP;
    private String INVDATE;
    private String MODE;
    /**
     * The quantity is a double here, unlike the long quantity of EquitySchemeDetailListModel.
     */
    private double QTY;
    private double PRICE;

    public String getFIRSTDEP() {
        return FIRSTDEP;
    }

    public void setFIRSTDEP(String FIRSTDEP) {
        this.FIRSTDEP = FIRSTDEP;
    }

    public String getSCRIP() {
        return SCRIP;
    }

    public void setSCRIP(String SCRIP) {
        this.SCRIP = SCRIP;
    }

    public String getINVDATE() {
        return INVDATE;
    }

    public void setINVDATE(String INVDATE) {
        this.INVDATE = INVDATE;
    }

    public String getMODE() {
        return MODE;
    }

    public void setMODE(String MODE) {
        this.MODE = MODE;
    }

    public double getQTY() {
        return QTY;
    }

    public void setQTY(double QTY) {
        this.QTY = QTY;
    }

    public double getPRICE() {
        return PRICE;
    }

    public void setPRICE(double PRICE) {
        this.PRICE = PRICE;
    }
}
