package melnenix.myproject.API.Model;

import java.util.ArrayList;

/**
 * One holder (DepName) of the date-wise reverse report with that holder's schemes.
 */
public class DateWiseReverseModel {
    public String depName;
    /**
     * Starts empty, never null, so schemes can be added directly.
     */
    public ArrayList<DateWiseReverseSchemeModel> dateWiseReverseSchemeModel = new ArrayList<>();
}
