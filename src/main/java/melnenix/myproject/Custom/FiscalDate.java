package melnenix.myproject.Custom;

import java.util.Calendar;

public class FiscalDate {

    /**
     * The Indian financial year (April to March) holding the given day, as "yyyy-yyyy": 15 May
     * 2024 gives "2024-2025", 15 February 2024 gives "2023-2024".
     */
    public String displayFinancialDate(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based with JANUARY as 0, so January to March belong to the year
        // before.
        if (calendar.get(Calendar.MONTH) < Calendar.APRIL) {
            year--;
        }
        return year + "-" + (year + 1);
    }
}
