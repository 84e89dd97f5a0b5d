/*
 * Plain Serializable data holder for one ledger voucher, set and read through its accessors. It
 * does not compute balance from debit and credit; the stored balance is whatever the setter was
 * given.
 */
package melnenix.myproject.Fragment.Equity.Model;

import java.io.Serializable;

/**
 * One ledger voucher with its debit, credit and the running balance after it.
 */
public class LedgerModel implements Serializable {
    private String voucherno;
    private double debit;
    private double credit;
    private double balance;

    public String getVoucherno() {
        return voucherno;
    }

    public void setVoucherno(String voucherno) {
        this.voucherno = voucherno;
    }

    public double getDebit() {
        return debit;
    }

    public void setDebit(double debit) {
        this.debit = debit;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
