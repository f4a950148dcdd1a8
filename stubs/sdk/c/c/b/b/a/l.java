// Stand-in for the Mobile Ads SDK's FullScreenContentCallback: empty callbacks to override.
package c.c.b.b.a;

public abstract class l {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(a_2 error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
