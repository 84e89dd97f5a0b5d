package melnenix.myproject.FragmentCommon.BSEStarMF.Model;

/**
 * A BSE scheme code and name, filled by GetScheme_bse and GetScheme_balunit_bse.
 */
public class GetSchemeBseModel {

    /**
     * The scheme dialogs show and filter on SCHEME_NAME, and a pick stores SCHEME_CODE, so both
     * must be filled.
     */
    private String SCHEME_CODE;
    private String SCHEME_NAME;

    public String getSCHEME_CODE() {
        return SCHEME_CODE;
    }

    public void setSCHEME_CODE(String SCHEME_CODE) {
        this.SCHEME_CODE = SCHEME_CODE;
    }

    public String getSCHEME_NAME() {
        return SCHEME_NAME;
    }

    public void setSCHEME_NAME(String SCHEME_NAME) {
        this.SCHEME_NAME = SCHEME_NAME;
    }
}
