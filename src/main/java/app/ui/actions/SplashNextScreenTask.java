package app.ui.actions;

import android.content.Intent;

import com.dallarix.litemessengerforfacebook.MainActivity;
import com.dallarix.litemessengerforfacebook.SplashActivity;

/**
 * Run after the splash delay: opens the home screen and closes the splash.
 */
public class SplashNextScreenTask implements Runnable {
    private final SplashActivity splashActivity;

    public SplashNextScreenTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        splashActivity.finish();
    }
}
