package melnenix.myproject.Custom;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit that would leave the field holding no number, a number over max, or one below
 * min that no further digits can bring into [min, max] (so 500 can still be typed from its 5).
 */
public class InputFilterMinMax implements InputFilter {

    private final double min, max;

    public InputFilterMinMax(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the text the field would hold after the edit: what precedes the replaced range,
        // the new characters, then the rest.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        try {
            double input = Double.parseDouble(result);
            if (input > max) {
                return "";
            }
            // With min 500 and max 900, 5 passes (50, then 500). 1 is refused, because 100 can
            // only grow to 1000. With min 0 the loop never runs.
            for (double grown = input; grown < min; grown *= 10) {
                if (grown <= 0 || grown * 10 > max) {
                    return "";
                }
            }
            // Returning null keeps the edit as typed. Returning "" drops the inserted characters.
            return null;
        } catch (NumberFormatException ignored) {
        }
        // Text that doesn't parse, such as a lone "." or "-", is refused here as well.
        return "";
    }
}
