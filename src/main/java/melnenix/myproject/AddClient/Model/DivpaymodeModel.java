/*
 * Plain data holder pairing one dividend pay mode code with its display name; each field has a
 * getter and a setter, and neither value is checked or defaulted.
 */
package melnenix.myproject.AddClient.Model;

/**
 * A dividend pay mode from GET_BSE_Divpaymode: its code and name.
 */
public class DivpaymodeModel {
    private String DivpaymodeCode;
    private String DivpaymodeName;

    public String getDivpaymodeCode() {
        return DivpaymodeCode;
    }

    public void setDivpaymodeCode(String DivpaymodeCode) {
        this.DivpaymodeCode = DivpaymodeCode;
    }

    public String getDivpaymodeName() {
        return DivpaymodeName;
    }

    public void setDivpaymodeName(String DivpaymodeName) {
        this.DivpaymodeName = DivpaymodeName;
    }
}
