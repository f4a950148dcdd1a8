// Stand-in for the Mobile Ads SDK's internal error logger.
package c.c.b.b.c;

import android.util.Log;

public class a_2 {

    private static final String TAG = "Ads";

    public static void q2(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void A2(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
