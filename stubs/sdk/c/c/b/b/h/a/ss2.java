// Stand-in for the Mobile Ads SDK's internal wrapper around an AdListener.
package c.c.b.b.h.a;

import c.c.b.b.a.c_2;

public class ss2 {

    public final c_2 listener;

    public ss2(c_2 listener) {
        this.listener = listener;
    }
}
