package melnenix.myproject.FragmentCommon.BSEStarMF.Model;

/**
 * One account a member can order for: party code and party name from Get_Account_For_Order_BSE.
 */
public class GetAccountForOrderBSEModel {

    /**
     * Both stay null until their setters run. Nothing here checks or trims them.
     */
    private String PRT_CD;
    private String PRT_NM;

    public String getPRT_CD() {
        return PRT_CD;
    }

    public void setPRT_CD(String PRT_CD) {
        this.PRT_CD = PRT_CD;
    }

    public String getPRT_NM() {
        return PRT_NM;
    }

    public void setPRT_NM(String PRT_NM) {
        this.PRT_NM = PRT_NM;
    }
}
