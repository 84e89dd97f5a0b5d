package melnenix.myproject.Fragment.Equity.Model;

import java.io.Serializable;

/**
 * One transaction of a scrip held by a depositor: date, buy/sell mode, quantity, price and
 * valuation; the price keeps its paise, the other amounts are whole numbers.
 */
public class EquitySchemeDetailListModel implements Serializable {
    private String INVDATE;
    private String MODE;
    private long QTY;
    private double PRICE;
    private long Valuation;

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

    public long getQTY() {
        return QTY;
    }

    public void setQTY(long QTY) {
        this.QTY = QTY;
    }

    public double getPRICE() {
        return PRICE;
    }

    public void setPRICE(double PRICE) {
        this.PRICE = PRICE;
    }

    public long getValuation() {
        return Valuation;
    }

    public void setValuation(long valuation) {
        Valuation = valuation;
    }
}
