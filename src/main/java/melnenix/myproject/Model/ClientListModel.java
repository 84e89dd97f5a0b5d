/*
 * A serializable bean of fourteen strings, one per client field, each with a getter and setter. It
 * does no checks or conversions, so the date of birth, PIN and mobile number stay strings too.
 * Because it implements Serializable and every field is a String, one instance can be put whole
 * into an Intent extra or a Bundle.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * One client of the distributor's or the sub-broker's client list: login id and password, contact
 * details and the app links sent when the credentials are shared. Values are stored as the server
 * sends them.
 */
public class ClientListModel implements Serializable {
    private String ClientCd;
    private String ClientName;
    /**
     * Held as a plain string and serialized along with the other fields.
     */
    private String Pass;
    private String Email1;
    private String RAdd1;
    private String RAdd2;
    /**
     * The three address lines are kept as separate fields rather than one joined string.
     */
    private String RAdd3;
    private String RCity;
    private String RPin;
    private String Mobile1;
    private String Panno;
    /**
     * Stored as a string, with no date format checked here.
     */
    private String DOB;
    private String AndroidLink;
    private String IOSLink;

    public String getClientCd() {
        return ClientCd;
    }

    public void setClientCd(String clientCd) {
        ClientCd = clientCd;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getPass() {
        return Pass;
    }

    public void setPass(String pass) {
        Pass = pass;
    }

    public String getEmail1() {
        return Email1;
    }

    public void setEmail1(String email1) {
        Email1 = email1;
    }

    public String getRAdd1() {
        return RAdd1;
    }

    public void setRAdd1(String rAdd1) {
        RAdd1 = rAdd1;
    }

    public String getRAdd2() {
        return RAdd2;
    }

    public void setRAdd2(String rAdd2) {
        RAdd2 = rAdd2;
    }

    public String getRAdd3() {
        return RAdd3;
    }

    public void setRAdd3(String rAdd3) {
        RAdd3 = rAdd3;
    }

    public String getRCity() {
        return RCity;
    }

    public void setRCity(String rCity) {
        RCity = rCity;
    }

    public String getRPin() {
        return RPin;
    }

    public void setRPin(String rPin) {
        RPin = rPin;
    }

    public String getMobile1() {
        return Mobile1;
    }

    public void setMobile1(String mobile1) {
        Mobile1 = mobile1;
    }

    public String getPanno() {
        return Panno;
    }

    public void setPanno(String panno) {
        Panno = panno;
    }

    public String getDOB() {
        return DOB;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; the other setters assign
     * directly because their parameter names differ in case.
     */
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getAndroidLink() {
        return AndroidLink;
    }

    public void setAndroidLink(String androidLink) {
        AndroidLink = androidLink;
    }

    public String getIOSLink() {
        return IOSLink;
    }

    public void setIOSLink(String iOSLink) {
        IOSLink = iOSLink;
    }
}
