package app.ui.actions;

import android.app.Activity;
import android.content.Intent;

import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;
import com.dallarix.litemessengerforfacebook.MyDownloadActivity;

/**
 * The menu's My downloads: opens the list of downloaded videos once the interstitial is over.
 */
public class MyDownloadAdCallback implements GoogleAdMob.AdCallBack {
    private final Activity activity;

    public MyDownloadAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismiss(String status) {
        activity.startActivity(new Intent(activity, MyDownloadActivity.class));
    }
}
