// Stand-in for the Mobile Ads SDK's internal wrapper around an OnNativeAdLoadedListener.
package c.c.b.b.h.a;

import c.c.b.b.a.b0.b_2;

public class hg {

    public final b_2.c_2 listener;

    public hg(b_2.c_2 listener) {
        this.listener = listener;
    }
}
