/*
 * Plain data holder for one family holder's name and five long money totals. It has one getter and
 * one setter per field and no logic, so values come back exactly as they were set.
 */
package melnenix.myproject.Fragment.LifeInsurance.Model;

/**
 * One holder of the family with the amounts of all his life insurance policies added up.
 */
public class LifeInsuranceFamilyListModel {
    private String Holder_Name;
    /**
     * Amounts are whole numbers in a long, and an unset amount reads as 0.
     */
    private long AnnualPremium;
    private long Risk_Coverage;
    /**
     * The field and its accessors keep the spelling "Permium", matching the policy model.
     */
    private long TotalPaidPermium;
    private long TotalPremium;
    private long RemainingPremium;

    public String getHolder_Name() {
        return Holder_Name;
    }

    public void setHolder_Name(String holder_Name) {
        Holder_Name = holder_Name;
    }

    public long getAnnualPremium() {
        return AnnualPremium;
    }

    public void setAnnualPremium(long annualPremium) {
        AnnualPremium = annualPremium;
    }

    public long getRisk_Coverage() {
        return Risk_Coverage;
    }

    public void setRisk_Coverage(long risk_Coverage) {
        Risk_Coverage = risk_Coverage;
    }

    public long getTotalPaidPermium() {
        return TotalPaidPermium;
    }

    public void setTotalPaidPermium(long totalPaidPermium) {
        TotalPaidPermium = totalPaidPermium;
    }

    public long getTotalPremium() {
        return TotalPremium;
    }

    public void setTotalPremium(long totalPremium) {
        TotalPremium = totalPremium;
    }

    public long getRemainingPremium() {
        return RemainingPremium;
    }

    public void setRemainingPremium(long remainingPremium) {
        RemainingPremium = remainingPremium;
    }
}
