/*
 * Plain data holder pairing one occupation code with its display name; each field has a getter and
 * a setter, and neither value is checked or defaulted.
 */
package melnenix.myproject.AddClient.Model;

/**
 * An occupation from GET_BSE_Occupation: its code and name.
 */
public class OccupationModel {
    private String OccupationCode;
    private String OccupationName;

    public String getOccupationCode() {
        return OccupationCode;
    }

    public void setOccupationCode(String OccupationCode) {
        this.OccupationCode = OccupationCode;
    }

    public String getOccupationName() {
        return OccupationName;
    }

    public void setOccupationName(String OccupationName) {
        this.OccupationName = OccupationName;
    }
}
