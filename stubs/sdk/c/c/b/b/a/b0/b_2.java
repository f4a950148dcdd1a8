// Stand-in for the Mobile Ads SDK's NativeAd and its OnNativeAdLoadedListener (c_2).
package c.c.b.b.a.b0;

public abstract class b_2 {

    public abstract Double a();

    public interface c_2 {

        void onNativeAdLoaded(b_2 ad);
    }
}
