package melnenix.myproject.Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TestDate {

    /**
     * The subscription check of every login: true only when the server's end date (dd/MM/yyyy) is
     * after today. An end date of today, a past one or one that can't be read is expired.
     */
    public static boolean isAfterToday(String date) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Non-lenient parsing makes impossible dates such as 31/02/2024 fail, so they count as
        // expired instead of rolling into March.
        format.setLenient(false);
        Date end;
        try {
            end = format.parse(date);
        } catch (ParseException e) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        // Today is pushed to its last millisecond, so an end date of today, parsed as midnight, is
        // never after it. Tomorrow's is.
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        today.set(Calendar.MILLISECOND, 999);
        return end.after(today.getTime());
    }
}
