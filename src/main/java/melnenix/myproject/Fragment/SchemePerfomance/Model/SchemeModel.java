package melnenix.myproject.Fragment.SchemePerfomance.Model;

/**
 * One recommended scheme from Get_MobileApp_schemes (Table) with its returns over 1 week, 1 month,
 * 3 months and 1 year. Scheme_Code and AMC_Code are filled from the matching ScripModel when the
 * scheme is picked for a purchase; the whole model is then stored as JSON.
 */
public class SchemeModel {
    public String MFCODE;
    public String ScripName;
    public String Week1;
    public String Month1;
    public String Month3;
    public String Year1;
    /**
     * Not part of this table's rows. Both codes are copied in from the ScripModel whose mfcode
     * matches MFCODE.
     */
    public String Scheme_Code;
    public String AMC_Code;
}
