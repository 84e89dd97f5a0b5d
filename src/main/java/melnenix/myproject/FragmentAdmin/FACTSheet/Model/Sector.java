package melnenix.myproject.FragmentAdmin.FACTSheet.Model;

/**
 * A sector a scheme invests in and its weightage, as text.
 */
public class Sector {
    public String Sector;
    /**
     * Kept as text and shown as is, never parsed.
     */
    public String weightage;
}
