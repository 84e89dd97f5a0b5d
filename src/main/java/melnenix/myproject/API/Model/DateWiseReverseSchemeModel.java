package melnenix.myproject.API.Model;

import java.util.ArrayList;

/**
 * One scheme of a holder in the date-wise reverse report with its transactions.
 */
public class DateWiseReverseSchemeModel {
    public String schemeName;
    /**
     * Starts empty rather than null; transactions are appended per scheme.
     */
    public ArrayList<DateWiseReverseSchemeDetailModel> dateWiseReverseSchemeDetailModel = new ArrayList<>();
}
