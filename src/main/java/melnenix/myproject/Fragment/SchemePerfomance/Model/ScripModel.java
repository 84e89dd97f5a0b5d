package melnenix.myproject.Fragment.SchemePerfomance.Model;

/**
 * Maps a recommended scheme's mfcode to its BSE scheme code and AMC code (Table1 of
 * Get_MobileApp_schemes).
 */
public class ScripModel {
    /**
     * This is the join key. It is compared with SchemeModel.MFCODE to find the two codes below.
     */
    public String mfcode;
    public String Scheme_Code;
    public String AMC_Code;
}
