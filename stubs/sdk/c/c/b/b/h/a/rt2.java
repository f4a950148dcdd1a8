// Stand-in for the Mobile Ads SDK's internal ad-loader builder factory: makes a p for a unit id.
package c.c.b.b.h.a;

import android.content.Context;

public class rt2 {

    private final String unitId;

    public rt2(ut2 broker, Context context, String unitId, dd adapterCreator) {
        this.unitId = unitId;
    }

    public Object d(Context context, boolean remote) {
        p builder = new p();
        builder.unitId = unitId;
        return builder;
    }
}
