/*
 * Opens DownloadVideoActivity from the given activity once the interstitial callback fires,
 * whatever status it reports.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;

import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;
import com.dallarix.litemessengerforfacebook.DownloadVideoActivity;

/**
 * The menu's Video download: opens the downloader once the interstitial is over.
 */
public class VideoDownloadAdCallback implements GoogleAdMob.AdCallBack {
    private final Activity activity;

    public VideoDownloadAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismiss(String status) {
        // The status is ignored, so a failed or skipped ad still leads to the downloader.
        activity.startActivity(new Intent(activity, DownloadVideoActivity.class));
    }
}
