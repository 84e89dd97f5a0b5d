/*
 * Plain data holder for one life insurance policy, with a getter and setter per field and no
 * checks. Money fields are longs and every other field is a string. LifeInsuranceScheme filters
 * these objects by holder name, and LifeInsuranceSchemeDetail copies each field into its own view.
 */
package melnenix.myproject.Fragment.LifeInsurance.Model;

/**
 * One life insurance policy, as read by LifeInsuranceFamilyList from LI_Details.
 */
public class LifeInsuranceSchemeListModel {
    private String Type_of_Policy;
    /**
     * LifeInsuranceScheme compares this value with the stored "DEPNAME" using equals, so its exact
     * text decides which holder a policy belongs to.
     */
    private String Holder_Name;
    private String Policy_No;
    /**
     * The six money fields are longs that read 0 when never set. The detail screen formats them
     * through Config.convert.
     */
    private long Premium_Amount;
    private long Risk_Coverage;
    private long AnnualPremium;
    private long RemainingPremium;
    private long TotalPremium;
    private long TotalPaidPermium;
    /**
     * Dates are kept as plain strings, so ordering or comparing them here would compare text
     * rather than dates.
     */
    private String Risk_Start_Date;
    private String Frequency;
    /**
     * Period, PPT, Frequency and Nomination are strings and are shown as they are.
     */
    private String Period;
    private String Last_Premium_Date;
    private String Next_Premium_Date;
    private String Risk_End_Date;
    private String Nomination;
    private String Id;
    private String PPT;

    public String getType_of_Policy() {
        return Type_of_Policy;
    }

    public void setType_of_Policy(String type_of_Policy) {
        Type_of_Policy = type_of_Policy;
    }

    public String getHolder_Name() {
        return Holder_Name;
    }

    public void setHolder_Name(String holder_Name) {
        Holder_Name = holder_Name;
    }

    public String getPolicy_No() {
        return Policy_No;
    }

    public void setPolicy_No(String policy_No) {
        Policy_No = policy_No;
    }

    public long getPremium_Amount() {
        return Premium_Amount;
    }

    public void setPremium_Amount(long premium_Amount) {
        Premium_Amount = premium_Amount;
    }

    public long getRisk_Coverage() {
        return Risk_Coverage;
    }

    public void setRisk_Coverage(long risk_Coverage) {
        Risk_Coverage = risk_Coverage;
    }

    public long getAnnualPremium() {
        return AnnualPremium;
    }

    public void setAnnualPremium(long annualPremium) {
        AnnualPremium = annualPremium;
    }

    public long getRemainingPremium() {
        return RemainingPremium;
    }

    public void setRemainingPremium(long remainingPremium) {
        RemainingPremium = remainingPremium;
    }

    public long getTotalPremium() {
        return TotalPremium;
    }

    public void setTotalPremium(long totalPremium) {
        TotalPremium = totalPremium;
    }

    public long getTotalPaidPermium() {
        return TotalPaidPermium;
    }

    public void setTotalPaidPermium(long totalPaidPermium) {
        TotalPaidPermium = totalPaidPermium;
    }

    public String getRisk_Start_Date() {
        return Risk_Start_Date;
    }

    public void setRisk_Start_Date(String risk_Start_Date) {
        Risk_Start_Date = risk_Start_Date;
    }

    public String getFrequency() {
        return Frequency;
    }

    public void setFrequency(String frequency) {
        Frequency = frequency;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public String getLast_Premium_Date() {
        return Last_Premium_Date;
    }

    public void setLast_Premium_Date(String last_Premium_Date) {
        Last_Premium_Date = last_Premium_Date;
    }

    public String getNext_Premium_Date() {
        return Next_Premium_Date;
    }

    public void setNext_Premium_Date(String next_Premium_Date) {
        Next_Premium_Date = next_Premium_Date;
    }

    public String getRisk_End_Date() {
        return Risk_End_Date;
    }

    public void setRisk_End_Date(String risk_End_Date) {
        Risk_End_Date = risk_End_Date;
    }

    public String getNomination() {
        return Nomination;
    }

    public void setNomination(String nomination) {
        Nomination = nomination;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPPT() {
        return PPT;
    }

    /**
     * The parameter name pPT keeps the field name PPT clear of clashing with the parameter.
     */
    public void setPPT(String pPT) {
        PPT = pPT;
    }
}
