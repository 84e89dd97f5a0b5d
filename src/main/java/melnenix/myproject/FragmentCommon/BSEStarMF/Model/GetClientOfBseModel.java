package melnenix.myproject.FragmentCommon.BSEStarMF.Model;

/**
 * A BSE client code of an account and the first applicant's name, from getclientofbse1.
 */
public class GetClientOfBseModel {

    /**
     * Both values are kept exactly as given and stay null until set.
     */
    private String ClientCode;
    private String AppName1;

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String ClientCode) {
        this.ClientCode = ClientCode;
    }

    public String getAppName1() {
        return AppName1;
    }

    public void setAppName1(String AppName1) {
        this.AppName1 = AppName1;
    }
}
