/*
 * Holds one transaction row as plain fields with paired accessors and no checks or conversion; the
 * date and type stay strings as received, and amount and NAV are doubles, so fractions are kept.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * One transaction of a scheme (GetTran): date, type, amount and NAV.
 */
public class GetTranListForMFModel implements Serializable {
    /**
     * Nothing here parses, checks or orders this date.
     */
    private String InvDate;
    private String Transaction;
    private double InvAmt;
    private double NAV;

    public String getInvDate() {
        return InvDate;
    }

    public void setInvDate(String InvDate) {
        this.InvDate = InvDate;
    }

    public String getTransaction() {
        return Transaction;
    }

    public void setTransaction(String Transaction) {
        this.Transaction = Transaction;
    }

    public double getInvAmt() {
        return InvAmt;
    }

    public void setInvAmt(double InvAmt) {
        this.InvAmt = InvAmt;
    }

    public double getNAV() {
        return NAV;
    }

    public void setNAV(double NAV) {
        this.NAV = NAV;
    }
}
