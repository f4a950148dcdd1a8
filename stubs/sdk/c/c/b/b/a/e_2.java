// Stand-in for the Mobile Ads SDK's AdLoader: holds the request maker (a), context (b) and loader (c).
package c.c.b.b.a;

import android.content.Context;

import c.c.b.b.h.a.x1;
import c.c.b.b.h.a.zs2;

public class e_2 {

    public final zs2 a;
    public final Context b;
    public final x1 c;

    public e_2(Context context, x1 loader, zs2 parcelMaker) {
        this.a = parcelMaker;
        this.b = context;
        this.c = loader;
    }
}
