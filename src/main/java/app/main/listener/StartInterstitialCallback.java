package app.main.listener;

import android.app.Activity;
import android.content.Intent;

import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;
import com.dallarix.litemessengerforfacebook.StartActivity;

/**
 * The home screen's Start: opens the menu once the interstitial is over, whatever its status.
 */
public class StartInterstitialCallback implements GoogleAdMob.AdCallBack {
    private final Activity activity;

    public StartInterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismiss(String status) {
        activity.startActivity(new Intent(activity, StartActivity.class));
    }
}
