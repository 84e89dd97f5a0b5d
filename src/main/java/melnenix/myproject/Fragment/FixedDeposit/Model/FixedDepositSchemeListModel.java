/*
 * Holds one deposit's texts, amounts and ratios, with a plain getter and setter per field;
 * FixedDepositSchemeAdapter and FixedDepositSchemeDetail only read it. Fields never set stay null
 * for the texts and 0 for the numbers, and the adapter shows 0 in green. Serializable lets an
 * instance pass through Java serialization.
 */
package melnenix.myproject.Fragment.FixedDeposit.Model;

import java.io.Serializable;

/**
 * One fixed deposit of a depositor as FixedDepositSchemeList reads it. Dates, interest rate and
 * period stay the server's text; Id is the deposit id that the documents screen asks for.
 */
public class FixedDepositSchemeListModel implements Serializable {
    private String SchemeName;
    private String PurchaseDate;
    private String InterestOption;
    /**
     * The name is used as spelled; getInteresetCalculate feeds the detail screen's
     * InterestCalculate view.
     */
    private String InteresetCalculate;
    private String InterestRate;
    private String Period;
    private String MaturityDate;
    private String FOLIO;
    /**
     * The detail screen shows Cost as the investment, MarketValue as the maturity amount and NETPL
     * as the expected interest.
     */
    private long Cost;
    private long MarketValue;
    private long NETPL;
    /**
     * ABS and XIRR are doubles and are formatted through Config.convertDouble, not Config.convert.
     */
    private double ABS;
    private double XIRR;
    /**
     * Stays 0 when setId was never called.
     */
    private int Id;

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String schemeName) {
        SchemeName = schemeName;
    }

    public String getPurchaseDate() {
        return PurchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        PurchaseDate = purchaseDate;
    }

    public String getInterestOption() {
        return InterestOption;
    }

    public void setInterestOption(String interestOption) {
        InterestOption = interestOption;
    }

    public String getInteresetCalculate() {
        return InteresetCalculate;
    }

    public void setInteresetCalculate(String interesetCalculate) {
        InteresetCalculate = interesetCalculate;
    }

    public String getInterestRate() {
        return InterestRate;
    }

    public void setInterestRate(String interestRate) {
        InterestRate = interestRate;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public String getMaturityDate() {
        return MaturityDate;
    }

    public void setMaturityDate(String maturityDate) {
        MaturityDate = maturityDate;
    }

    public String getFOLIO() {
        return FOLIO;
    }

    public void setFOLIO(String FOLIO) {
        this.FOLIO = FOLIO;
    }

    public long getCost() {
        return Cost;
    }

    public void setCost(long cost) {
        Cost = cost;
    }

    public long getMarketValue() {
        return MarketValue;
    }

    public void setMarketValue(long marketValue) {
        MarketValue = marketValue;
    }

    public long getNETPL() {
        return NETPL;
    }

    public void setNETPL(long NETPL) {
        this.NETPL = NETPL;
    }

    public double getABS() {
        return ABS;
    }

    public void setABS(double ABS) {
        this.ABS = ABS;
    }

    public double getXIRR() {
        return XIRR;
    }

    public void setXIRR(double XIRR) {
        this.XIRR = XIRR;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
