// Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback: empty callbacks to override.
package c.c.b.b.a.z;

import c.c.b.b.a.m;

public abstract class b_2 {

    public void onAdLoaded(a_2 ad) {
    }

    public void onAdFailedToLoad(m error) {
    }
}
