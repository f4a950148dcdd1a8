/*
 * Robolectric tests for StartActivity. They cover the banner frame's loader and ad, creation of
 * the download folder, each menu button's target screen, launching com.facebook.lite or toasting
 * when it is absent, sharing the store link, and the back button. setUp runs
 * TestSupport.newProcess() before each test.
 */
package com.dallarix.litemessengerforfacebook;

import static com.dallarix.litemessengerforfacebook.TestSupport.ADS_ON;
import static com.dallarix.litemessengerforfacebook.TestSupport.idle;
import static com.dallarix.litemessengerforfacebook.TestSupport.started;
import static com.dallarix.litemessengerforfacebook.TestSupport.storeAppDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
    }

    @Test
    public void menuHidesTheBannerLoaderOnceLoadedAndCreatesTheDownloadFolder() {
        storeAppDetail(ADS_ON);
        StartActivity menu = Robolectric.setupActivity(StartActivity.class);
        FrameLayout banner = menu.findViewById(R.id.admobBanner);
        idle(0);
        // After loading, the banner frame holds exactly two children: the loader at index 0, now
        // GONE, and the ad at index 1, VISIBLE.
        assertEquals(2, banner.getChildCount());
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, banner.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The download folder exists as a directory once the menu has been set up.
        assertTrue(menu.facebookLiteDir.isDirectory());
    }

    @Test
    public void menuButtonsOpenTheirScreensThroughTheInterstitial() {
        storeAppDetail(ADS_ON);
        idle(0);
        StartActivity menu = Robolectric.setupActivity(StartActivity.class);
        menu.findViewById(R.id.videoDownloadBtn).performClick();
        // The video downloader opens only after idle lets the interstitial answer.
        idle(0);
        assertEquals(DownloadVideoActivity.class.getName(), started(menu));
        // My downloads is started without a further idle right after the first interstitial.
        menu.findViewById(R.id.myDownloadBtn).performClick();
        assertEquals(MyDownloadActivity.class.getName(), started(menu));
    }

    @Test
    public void fbLiteOpensTheInstalledAppElseToasts() {
        StartActivity menu = Robolectric.setupActivity(StartActivity.class);
        menu.findViewById(R.id.fbLiteBtn).performClick();
        // With no launcher activity registered for com.facebook.lite, the button only shows a
        // toast.
        assertEquals("Application not installed...!!", ShadowToast.getTextOfLatestToast());

        ResolveInfo lite = new ResolveInfo();
        lite.activityInfo = new ActivityInfo();
        lite.activityInfo.packageName = "com.facebook.lite";
        lite.activityInfo.name = "com.facebook.lite.MainActivity";
        // Registering a MAIN/LAUNCHER activity for the package lets getLaunchIntentForPackage
        // return an intent, so the activity's class name is what gets started.
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.facebook.lite"), lite);
        menu.findViewById(R.id.fbLiteBtn).performClick();
        assertEquals("com.facebook.lite.MainActivity", started(menu));
    }

    @Test
    public void shareSendsTheStoreLinkAndBackCloses() {
        StartActivity menu = Robolectric.setupActivity(StartActivity.class);
        menu.findViewById(R.id.share).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the shared text is checked: it must close with the store link carrying
        // this app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.dallarix.litemessengerforfacebook"));
        menu.findViewById(R.id.back).performClick();
        assertTrue(menu.isFinishing());
    }
}
