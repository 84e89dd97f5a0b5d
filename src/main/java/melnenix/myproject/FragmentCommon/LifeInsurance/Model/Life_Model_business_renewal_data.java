/*
 * A plain mutable holder for one life-insurance business renewal record. It has seventeen private
 * fields, and each one is read and written through its own getter and setter, which store and
 * return values with no checks or conversion.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance.Model;

public class Life_Model_business_renewal_data {
    /**
     * The amount, count and identifier fields are primitive longs, so a fresh instance reads 0 for
     * them. The String fields read null until their setters are called.
     */
    private long Annual_Premium;
    private String Company;
    private String Frequency;
    private String Holder_Name;
    private long ID;
    private long Maturity_Amount;
    /**
     * The month is held as a long number rather than as text, unlike the risk dates below.
     */
    private long Month;
    private String Nomination;
    private String PolicyType;
    private String Policy_No;
    private long Premium_Amount;
    private long Risk_Coverage;
    /**
     * Both risk dates are stored as the raw strings that were passed in. Nothing here parses them
     * or checks their format or whether the end date falls after the start date.
     */
    private String Risk_End_Date;
    private String Risk_Start_Date;
    /**
     * The surrender value is kept as a whole-number long like the other amounts, so any fractional
     * part must be dropped before it is set.
     */
    private long SURRENDERVAL;
    private String Type_of_Policy;
    private String Vehicle_No;


    /**
     * Each getter returns the stored reference unchanged, and a field that was never set comes
     * back as null.
     */
    public String getType_of_Policy() { return this.Type_of_Policy; }

    public void setType_of_Policy(String type_of_Policy) { this.Type_of_Policy = type_of_Policy; }

    public String getHolder_Name() { return this.Holder_Name; }

    public void setHolder_Name(String holder_Name) { this.Holder_Name = holder_Name; }

    public String getPolicy_No() { return this.Policy_No; }

    public void setPolicy_No(String policy_No) { this.Policy_No = policy_No; }

    public String getRisk_Start_Date() { return this.Risk_Start_Date; }

    public void setRisk_Start_Date(String risk_Start_Date) { this.Risk_Start_Date = risk_Start_Date; }

    public String getFrequency() { return this.Frequency; }

    public void setFrequency(String frequency) { this.Frequency = frequency; }

    public String getRisk_End_Date() { return this.Risk_End_Date; }

    public void setRisk_End_Date(String risk_End_Date) { this.Risk_End_Date = risk_End_Date; }

    public String getNomination() { return this.Nomination; }

    public void setNomination(String nomination) { this.Nomination = nomination; }

    public String getVehicle_No() { return this.Vehicle_No; }

    public void setVehicle_No(String vehicle_No) { this.Vehicle_No = vehicle_No; }

    public String getCompany() { return this.Company; }

    public void setCompany(String company) { this.Company = company; }

    public String getPolicyType() { return this.PolicyType; }

    public void setPolicyType(String policyType) { this.PolicyType = policyType; }

    public long getAnnual_Premium() { return this.Annual_Premium; }

    public void setAnnual_Premium(long annual_Premium) { this.Annual_Premium = annual_Premium; }

    public long getSURRENDERVAL() { return this.SURRENDERVAL; }

    public void setSURRENDERVAL(long surrenderval) { this.SURRENDERVAL = surrenderval; }

    public long getPremium_Amount() { return this.Premium_Amount; }

    public void setPremium_Amount(long premium_Amount) { this.Premium_Amount = premium_Amount; }

    public long getRisk_Coverage() { return this.Risk_Coverage; }

    public void setRisk_Coverage(long risk_Coverage) { this.Risk_Coverage = risk_Coverage; }

    public long getMaturity_Amount() { return this.Maturity_Amount; }

    public void setMaturity_Amount(long maturity_Amount) { this.Maturity_Amount = maturity_Amount; }

    public long getMonth() { return this.Month; }

    public void setMonth(long month) { this.Month = month; }

    public long getID() { return this.ID; }

    /**
     * The parameter shares the field's name, so the explicit this qualifier is what makes the
     * assignment reach the field instead of the parameter.
     */
    public void setID(long ID) { this.ID = ID; }
}
