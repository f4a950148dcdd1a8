/*
 * Launches the installed com.facebook.lite app after the interstitial closes, or shows a toast
 * when that package cannot be launched. The ad's status string is ignored.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;

/**
 * The menu's FB Lite: opens the installed Facebook Lite app once the interstitial is over.
 */
public class FbLiteAdCallback implements GoogleAdMob.AdCallBack {
    private final Activity activity;

    public FbLiteAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismiss(String status) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.facebook.lite");
        // getLaunchIntentForPackage gives null when no launcher activity is found for the package,
        // for example when the app is not installed.
        if (launchIntent != null) {
            // The other app is started in its own task, not on top of this app's stack.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launchIntent);
        } else {
            Toast.makeText(activity, "Application not installed...!!", Toast.LENGTH_SHORT).show();
        }
    }
}
