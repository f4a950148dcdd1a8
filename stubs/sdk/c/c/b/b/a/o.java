// Stand-in for the Mobile Ads SDK's MobileAds entry point: initialization and a null-check helper.
package c.c.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.b.a.x.b_2;
import c.c.b.b.a.x.c_2;

public class o {

    /**
     * Unlike MobileAds.initialize, this only posts the completion callback and initializes
     * nothing.
     */
    public static void m(Context context, final c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new b_2());
                }
            }
        });
    }

    public static <T> T i(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
