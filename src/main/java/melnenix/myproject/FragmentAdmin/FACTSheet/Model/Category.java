package melnenix.myproject.FragmentAdmin.FACTSheet.Model;

/**
 * A fund category (sector) of the FACT sheet: the code sent for its top performers and the name
 * shown.
 */
public class Category {
    /**
     * This is sent to GetPerformance when the category is picked.
     */
    public String code;
    public String name;
}
