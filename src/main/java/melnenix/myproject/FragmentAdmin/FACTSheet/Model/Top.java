package melnenix.myproject.FragmentAdmin.FACTSheet.Model;

/**
 * One of a scheme's top holdings and its share of the portfolio, as text.
 */
public class Top {
    public String Name;
    /**
     * Passed straight to setText, so it must stay a String.
     */
    public String Holding;
}
