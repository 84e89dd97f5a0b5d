package melnenix.myproject.FragmentCommon.BSEStarMF.Model;

/**
 * An EUIN of a member and the name of its holder, from get_EuINNum_BSE.
 */
public class GetEuINNumBSEModel {

    /**
     * Both values are kept exactly as given and stay null until set.
     */
    private String EUINNo;
    private String EUINHOLDER;

    public String getEUINNo() {
        return EUINNo;
    }

    public void setEUINNo(String EUINNo) {
        this.EUINNo = EUINNo;
    }

    public String getEUINHOLDER() {
        return EUINHOLDER;
    }

    public void setEUINHOLDER(String EUINHOLDER) {
        this.EUINHOLDER = EUINHOLDER;
    }
}
