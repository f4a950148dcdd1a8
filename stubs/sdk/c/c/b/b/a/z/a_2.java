// Stand-in for the Mobile Ads SDK's InterstitialAd: loads when given a unit id, "shows" by calling back.
package c.c.b.b.a.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import c.c.b.b.a.f_2;
import c.c.b.b.a.l;
import c.c.b.b.a.m;

public class a_2 {

    private l fullScreenCallback;

    /**
     * Unlike the SDK, nothing is fetched: any non-empty unit id loads after one main-looper post.
     */
    public static void a(Context context, final String unitId, f_2 request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    callback.onAdFailedToLoad(new m("Ad unit id is empty"));
                } else {
                    callback.onAdLoaded(new a_2());
                }
            }
        });
    }

    public void b(l callback) {
        this.fullScreenCallback = callback;
    }

    /**
     * Unlike the SDK's show, no screen appears; only the showed and dismissed callbacks are
     * posted, in that order.
     */
    public void d(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                l callback = fullScreenCallback;
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                l callback = fullScreenCallback;
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
