// Stand-in for the Mobile Ads SDK's AdView (banner).
package c.c.b.b.a;

import android.content.Context;

public class i_2 extends k {

    public i_2(Context context) {
        super(context);
    }
}
