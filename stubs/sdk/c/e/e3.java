// Stand-in for the OneSignal SDK entry point: records and logs its settings, contacts nothing.
package c.e;

import android.content.Context;
import android.util.Log;

/**
 * Unlike OneSignal, these calls only store their arguments and log.
 */
public class e3 {

    private static final String TAG = "OneSignal";

    public static int logLevel;
    public static int visualLevel;
    public static Context context;
    public static String appId;

    public static void R(int logLevel, int visualLevel) {
        e3.logLevel = logLevel;
        e3.visualLevel = visualLevel;
        Log.d(TAG, "setLogLevel " + logLevel + ", " + visualLevel);
    }

    public static void A(Context context) {
        e3.context = context;
        Log.d(TAG, "initWithContext");
    }

    public static void P(String appId) {
        e3.appId = appId;
        Log.d(TAG, "setAppId " + appId);
    }
}
