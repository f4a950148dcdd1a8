// Stand-in for the Mobile Ads SDK's AdListener: empty callbacks to override.
package c.c.b.b.a;

public abstract class c_2 {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(m error) {
    }
}
