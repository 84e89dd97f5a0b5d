package melnenix.myproject.FragmentAdmin.FACTSheet.Model;

/**
 * A top-performing scheme of a category with its AUM and returns over 6 months to 10 years;
 * RTACODE is the scheme code its fact sheet is asked for by.
 */
public class Performance {
    /**
     * The fact sheet is requested by this code. The other fields are only display text.
     */
    public String RTACODE;
    public String ScripName;
    public String AUM;
    public String SixMonth;
    public String OneYear;
    public String ThreeYear;
    public String FiveYear;
    public String TenYear;
}
