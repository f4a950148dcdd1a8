// Stand-in for the Mobile Ads SDK's BaseAdView: a banner that "loads" a placeholder when it has a unit id.
package c.c.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class k extends FrameLayout {

    private g_2 adSize;
    private String adUnitId;
    private c_2 adListener;

    public k(Context context) {
        super(context);
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK's loadAd, which fetches over the network, this stub ignores the request and
     * ad size, posts to the main looper and adds an "Ad" text placeholder.
     */
    public void a(f_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read here, so one set after a(...) is still called.
                c_2 listener = adListener;
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(new m("Ad unit id is empty"));
                    }
                    return;
                }
                if (getChildCount() == 0) {
                    TextView placeholder = new TextView(getContext());
                    placeholder.setText("Ad");
                    placeholder.setGravity(Gravity.CENTER);
                    addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
