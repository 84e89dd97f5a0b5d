package melnenix.myproject.FragmentCommon.FixedDeposit.Model;

public class FD_Model_business_renewal_data {

    private String Type_of_Policy;
    private String Holder_Name;
    private String Policy_No;
    private String Risk_Start_Date;
    private String Frequency;
    private long Annual_Premium;
    private long SURRENDERVAL;
    private long Premium_Amount;
    private long Risk_Coverage;
    private String Risk_End_Date;
    private long Maturity_Amount;
    private String Nomination;
    private long Month;
    private String Vehicle_No;
    private String Company;
    private String PolicyType;
    private long ID;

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

    public String getVehicle_No() {
        return Vehicle_No;
    }

    public void setVehicle_No(String vehicle_No) {
        Vehicle_No = vehicle_No;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getPolicyType() {
        return PolicyType;
    }

    public void setPolicyType(String policyType) {
        PolicyType = policyType;
    }

    public long getAnnual_Premium() {
        return Annual_Premium;
    }

    public void setAnnual_Premium(long annual_Premium) {
        Annual_Premium = annual_Premium;
    }

    public long getSURRENDERVAL() {
        return SURRENDERVAL;
    }

    public void setSURRENDERVAL(long SURRENDERVAL) {
        this.SURRENDERVAL = SURRENDERVAL;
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

    public long getMaturity_Amount() {
        return Maturity_Amount;
    }

    public void setMaturity_Amount(long maturity_Amount) {
        Maturity_Amount = maturity_Amount;
    }

    public long getMonth() {
        return Month;
    }

    public void setMonth(long month) {
        Month = month;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }
}
