/*
 * Checks small helper rules directly, without starting any screen. It covers the subscription
 * end-date check against today, the April turn of the financial year, and how InputFilterMinMax
 * decides whether a keystroke may stay in a field.
 */
package melnenix.myproject.Custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannedString;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the logins, the client reports and the calculators rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Dates relative to today, in the dd/MM/yyyy form that isAfterToday accepts.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(c.getTime());
    }

    @Test
    public void subscriptionIsLiveOnlyUntilItsEndDate() {
        assertTrue(TestDate.isAfterToday(day(1)));
        // Today itself counts as ended.
        assertFalse(TestDate.isAfterToday(day(0)));
        assertFalse(TestDate.isAfterToday(day(-1)));
        assertFalse(TestDate.isAfterToday(""));
        // A date in another format, or an invalid one such as month 13, is treated as ended rather
        // than throwing.
        assertFalse(TestDate.isAfterToday("2099-12-31"));
        assertFalse(TestDate.isAfterToday("31/13/2099"));
    }

    @Test
    public void financialYearTurnsInApril() {
        FiscalDate fiscal = new FiscalDate();
        // March 31 still belongs to the year that began the previous April.
        assertEquals("2023-2024", fiscal.displayFinancialDate(new GregorianCalendar(2024, Calendar.MARCH, 31)));
        assertEquals("2024-2025", fiscal.displayFinancialDate(new GregorianCalendar(2024, Calendar.APRIL, 1)));
        assertEquals("2024-2025", fiscal.displayFinancialDate(new GregorianCalendar(2024, Calendar.DECEMBER, 31)));
    }

    @Test
    public void inputFilterKeepsTheFieldWithinItsRange() {
        InputFilterMinMax filter = new InputFilterMinMax("0", "100");
        SpannedString field = new SpannedString("1");
        // The arguments follow InputFilter: source[start, end) is inserted into dest at
        // dstart..dend, a null return keeps the input and "" drops it. Here "0" after "1" makes
        // 10.
        assertNull(filter.filter("0", 0, 1, field, 1, 1));      // 10
        assertNull(filter.filter("2.5", 0, 3, field, 1, 1));    // 12.5
        assertEquals("", filter.filter("01", 0, 2, field, 1, 1)); // 101
        assertEquals("", filter.filter("-", 0, 1, field, 0, 0)); // -1
        assertEquals("", filter.filter("a", 0, 1, field, 1, 1));

        InputFilterMinMax least500 = new InputFilterMinMax("500", "3000000");
        SpannedString empty = new SpannedString("");
        // A value below the minimum is kept while more digits could still reach the range. "0" and
        // "4" can never grow into 500–3000000 or 500–600, so they are refused.
        assertNull(least500.filter("5", 0, 1, empty, 0, 0));    // on its way to 500
        assertEquals("", least500.filter("0", 0, 1, empty, 0, 0));
        assertEquals("", new InputFilterMinMax("500", "600").filter("4", 0, 1, empty, 0, 0));
    }
}
