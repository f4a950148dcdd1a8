// Stand-in for the Mobile Ads SDK's internal native ad loader: delivers a test native ad or a failure.
package c.c.b.b.h.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import c.c.b.b.a.m;

public class x1 {

    private final y1 target;

    public x1(y1 target) {
        this.target = target;
    }

    /**
     * Unlike the SDK's loader, this ignores the request and uses no network; delivery follows one
     * main-looper post.
     */
    public void a(Object request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    private void deliver() {
        ss2 adListener = target.adListener;
        if (TextUtils.isEmpty(target.unitId)) {
            if (adListener != null) {
                adListener.listener.onAdFailedToLoad(new m("Ad unit id is empty"));
            }
            return;
        }
        gg ad = gg.next;
        if (ad != null) {
            gg.next = null;
        } else {
            ad = new gg("Test ad", "This is a test native ad.", "Open", "Test advertiser", 4.5, null);
        }
        hg nativeListener = target.nativeListener;
        if (nativeListener != null) {
            nativeListener.listener.onNativeAdLoaded(ad);
        }
        if (adListener != null) {
            adListener.listener.onAdLoaded();
        }
    }
}
