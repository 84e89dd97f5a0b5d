package melnenix.myproject.Custom;

import android.content.Context;

public class Helper {

    /**
     * The Retrofit presenters' name for the same connectivity test as
     * CheckNetworkConnection.isConnectionAvailable.
     */
    public static boolean isNetworkConnected(Context context) {
        // This only delegates, so both checks always give the same answer for the same context.
        return CheckNetworkConnection.isConnectionAvailable(context);
    }
}
