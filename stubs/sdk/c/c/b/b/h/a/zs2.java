// Stand-in for the Mobile Ads SDK's internal request parcel maker: returns the request unchanged.
package c.c.b.b.h.a;

import android.content.Context;

public class zs2 {

    public static final zs2 a = new zs2();

    public j1 a(Context context, j1 request) {
        return request;
    }
}
