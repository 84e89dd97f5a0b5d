/*
 * Plain holder for one general insurance policy: strings for the type, holder, number, frequency,
 * dates, nomination and vehicle details, and longs for the premium and the risk coverage. Each
 * getter and setter only reads or writes its own field, with no checks or conversion. GIScheme
 * reads every field except Id and shows the strings unchanged.
 */
package melnenix.myproject.Fragment.GeneralInsurance.Model;

/**
 * One general insurance policy of the family, as read by GIFamilyList from GI_Details.
 */
public class GIFamilyListModel {
    private String Type_of_Policy;
    private String Holder_Name;
    private String Policy_No;
    /**
     * Stored as long, so the premium and the coverage are whole numbers; Config.convert turns them
     * into display text.
     */
    private long Premium_Amount;
    private long Risk_Coverage;
    /**
     * The start and end dates are plain strings, so no parsing, validation or ordering of dates
     * happens here.
     */
    private String Risk_Start_Date;
    private String Frequency;
    private String Risk_End_Date;
    private String Nomination;
    /**
     * Identifier of the policy record; GIScheme does not display it.
     */
    private String Id;
    /**
     * The four vehicle strings that GIScheme shows under its vehicle section.
     */
    private String VehicleNo;
    private String VehicleComp;
    private String VehicleType;
    private String VehicleName;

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

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public String getVehicleComp() {
        return VehicleComp;
    }

    public void setVehicleComp(String vehicleComp) {
        VehicleComp = vehicleComp;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getVehicleName() {
        return VehicleName;
    }

    public void setVehicleName(String vehicleName) {
        VehicleName = vehicleName;
    }
}
