// Stand-in for the Mobile Ads SDK's internal native ad: fixed texts, rating and optional icon; tests may set next.
package c.c.b.b.h.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import c.c.b.b.a.b0.b_2;

public class gg extends b_2 {

    /**
     * Unlike the SDK, which fills native ads from the network, this stub serves an ad set here by
     * a test, which x1 uses once, or otherwise a fixed test ad.
     */
    public static gg next;

    public final Fields a;
    public Icon c_4;
    private final Double rating;

    public gg(String headline, String body, String callToAction, String advertiser, Double rating, Drawable icon) {
        this.a = new Fields(headline, body, callToAction, advertiser);
        this.rating = rating;
        this.c_4 = icon == null ? null : new Icon(icon);
    }

    @Override
    public Double a() {
        return rating;
    }

    public static class Fields {

        private final String headline;
        private final String body;
        private final String callToAction;
        private final String advertiser;

        Fields(String headline, String body, String callToAction, String advertiser) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
            this.advertiser = advertiser;
        }

        public String b() throws RemoteException {
            return headline;
        }

        public String f() throws RemoteException {
            return body;
        }

        public String j() throws RemoteException {
            return callToAction;
        }

        public String g() throws RemoteException {
            return advertiser;
        }

        public void n() throws RemoteException {
        }
    }

    public static class Icon {

        public Drawable b;

        public Icon(Drawable b) {
            this.b = b;
        }
    }
}
