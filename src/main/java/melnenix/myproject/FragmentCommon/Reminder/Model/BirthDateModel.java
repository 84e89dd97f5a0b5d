/*
 * A plain holder of three strings; Reminder shows HolderName as the row name, Type as its detail
 * and TrDate as its date, each unchanged.
 */
package melnenix.myproject.FragmentCommon.Reminder.Model;

/**
 * A birthday reminder row from MaturityList: holder, date and type.
 */
public class BirthDateModel {

    private String HolderName;
    private String TrDate;
    private String Type;

    public String getHolderName() {
        return HolderName;
    }

    public void setHolderName(String HolderName) {
        this.HolderName = HolderName;
    }

    public String getTrDate() {
        return TrDate;
    }

    public void setTrDate(String TrDate) {
        this.TrDate = TrDate;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
