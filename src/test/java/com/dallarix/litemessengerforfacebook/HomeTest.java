/*
 * Robolectric tests for MainActivity. They cover the ad strip built from AppConst's entries, the
 * native ad frame, the storage permission request loop, Start through the interstitial, the
 * privacy link with its fallback, and back to the exit screen. setUp grants both storage
 * permissions, so only the permission test sees a request.
 */
package com.dallarix.litemessengerforfacebook;

import static com.dallarix.litemessengerforfacebook.TestSupport.ADS_ON;
import static com.dallarix.litemessengerforfacebook.TestSupport.idle;
import static com.dallarix.litemessengerforfacebook.TestSupport.started;
import static com.dallarix.litemessengerforfacebook.TestSupport.storeAppDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dallarix.litemessengerforfacebook.ApiAds.AppConst;
import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;
import com.dallarix.litemessengerforfacebook.model.AdsDetail;
import com.google.android.gms.ads.nativead.NativeAdView;

import c.c.b.b.h.a.gg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String[] STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @Test
    public void adStripShowsTheStoredEntriesAndOpensTheTappedOne() {
        AdsDetail entry = new AdsDetail();
        entry.setApp_name("Photo Editor");
        entry.setApp_url("https://example.com/photo-editor");
        // The entries must be in AppConst before the screen is created, since the strip is filled
        // when the activity is set up.
        AppConst.getInstance().setAdsDetails(new ArrayList<>(Arrays.asList(entry)));
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // idle lets the RecyclerView lay out its rows, so getChildAt(0) returns a real row.
        idle(0);
        View item = home.adRecycler.getChildAt(0);
        assertEquals("Photo Editor", ((TextView) item.findViewById(R.id.tvAppName)).getText().toString());
        item.findViewById(R.id.ivAppLogo).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/photo-editor"), opened.getData());
    }

    @Test
    public void adStripIsHiddenWithoutEntries() {
        assertEquals(View.GONE, Robolectric.setupActivity(MainActivity.class).adRecycler.getVisibility());
    }

    @Test
    public void nativeAdFillsAFrameHalfTheScreenHigh() {
        storeAppDetail(ADS_ON);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        idle(0);
        FrameLayout frame = home.findViewById(R.id.admobNativeLarge);
        Point size = new Point();
        home.getWindowManager().getDefaultDisplay().getSize(size);
        // The frame's height is set to half the display height. A display 1920 pixels high, for
        // example, gives 960.
        assertEquals(size.y / 2, frame.getLayoutParams().height);
        NativeAdView ad = (NativeAdView) frame.getChildAt(0);
        assertEquals("Test ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.VISIBLE, ad.getBodyView().getVisibility());
    }

    @Test
    public void nativeAdHidesTheFieldsItLacks() {
        storeAppDetail(ADS_ON);
        // Only the first of gg's six values is given. After loading, the body, call-to-action,
        // rating and advertiser views are INVISIBLE, while the icon view is GONE.
        gg.next = new gg("Headline", null, null, null, null, null);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        idle(0);
        FrameLayout frame = home.findViewById(R.id.admobNativeLarge);
        NativeAdView ad = (NativeAdView) frame.getChildAt(0);
        assertEquals(View.INVISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getCallToActionView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getStarRatingView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getAdvertiserView().getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());

        gg.next = new gg("Headline", "Body", "Install", "Maker", 3.5, new ColorDrawable(0xFF1565C0));
        // Loading into the same frame replaces its child, so the new view is read again from index
        // 0.
        GoogleAdMob.getInstance().loadAdMobNativeWithLoader(home, frame);
        idle(0);
        ad = (NativeAdView) frame.getChildAt(0);
        assertEquals(View.VISIBLE, ad.getIconView().getVisibility());
        assertEquals("Maker", ((TextView) ad.getAdvertiserView()).getText().toString());
        assertEquals(3.5f, ((RatingBar) ad.getStarRatingView()).getRating(), 0f);
    }

    @Test
    public void storagePermissionsAreAskedAgainAfterADenialButNotAfterAPermanentOne() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // With both permissions denied, creating the screen requests both together with request
        // code 111.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        // While a rationale should be shown, a denial brings a toast and a new request for both
        // permissions.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        deny(home);
        assertEquals("You must accept permissions.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        // Denied for good: the system would answer at once, so the screen stops asking.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        deny(home);
        // With no rationale, the denial starts nothing, so the screen does not ask again.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The system answers through the activity result of its permission screen. */
    private static void deny(MainActivity home) {
        // getNextStartedActivity takes the pending permission request off the queue, so each
        // denial answers the most recent request only once.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void startGoesThroughTheInterstitialToTheMenu() {
        storeAppDetail(ADS_ON);
        // idle before the screen exists lets the stored appdetail take effect first.
        idle(0);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.startBtn).performClick();
        // Nothing opens at the moment of the click. StartActivity appears only after idle, once
        // the interstitial has answered.
        assertNull(started(home));
        idle(0);
        assertEquals(StartActivity.class.getName(), started(home));
    }

    @Test
    public void privacyOpensThePolicyInChromeElseInAnyBrowser() {
        storeAppDetail(ADS_ON);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.policy).performClick();
        Intent chrome = shadowOf(home).getNextStartedActivity();
        assertEquals("com.android.chrome", chrome.getPackage());
        assertEquals(Uri.parse("https://example.com/privacy"), chrome.getData());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, chrome.getData()), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.policy).performClick();
        assertEquals("Unable to open chrome", ShadowToast.getTextOfLatestToast());
        // After that failure a toast is shown and the same link is opened with no package, so any
        // browser can handle it.
        assertNull(shadowOf(home).getNextStartedActivity().getPackage());
    }

    @Test
    public void privacyWithoutAUrlToasts() {
        // An empty privacy value is treated as no URL: a toast and no activity started.
        storeAppDetail("{'admobadstatus':'0','privacy':''}");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.policy).performClick();
        assertEquals("Url not found...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backOpensTheExitScreenWhoseExitLeavesTheApp() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.onBackPressed();
        assertEquals(CloseActivity.class.getName(), started(home));
        // CloseActivity is built separately, because a started intent is only recorded and not
        // actually launched.
        CloseActivity close = Robolectric.setupActivity(CloseActivity.class);
        close.findViewById(R.id.exitBtn).performClick();
        assertTrue(close.isFinishing());
    }
}
