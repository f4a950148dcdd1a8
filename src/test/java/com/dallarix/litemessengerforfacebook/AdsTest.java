/*
 * Robolectric tests for the GoogleAdMob singleton. They store an appdetail JSON with
 * storeAppDetail, call the banner, native and interstitial entry points against a bare Activity,
 * and check frame visibility and the status strings passed to the interstitial callback. idle
 * drives pending work between calls.
 */
package com.dallarix.litemessengerforfacebook;

import static com.dallarix.litemessengerforfacebook.TestSupport.ADS_ON;
import static com.dallarix.litemessengerforfacebook.TestSupport.idle;
import static com.dallarix.litemessengerforfacebook.TestSupport.storeAppDetail;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Each interstitial callback appends its status here, so the list records the order of
     * answers.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void interstitialAnswersDismissThenDismissedThenFailsDuringTheCooldown() {
        storeAppDetail(ADS_ON);
        GoogleAdMob ads = GoogleAdMob.getInstance();
        // No idle has run since the appdetail was stored, so this first call answers "dismiss",
        // the same answer that AdsTest's third test gets for an ad that never loaded.
        ads.showInterstitialAd(activity, answers::add);
        idle(0);
        ads.showInterstitialAd(activity, answers::add);
        idle(0);
        // Called straight after the second ad was dismissed, this third call is answered "failed".
        ads.showInterstitialAd(activity, answers::add);
        idle(19_000);
        // After idle(19_000) the fourth call still fails, and only after a further idle(1_000) is
        // the fifth call answered "dismissed".
        ads.showInterstitialAd(activity, answers::add);
        idle(1_000);
        ads.showInterstitialAd(activity, answers::add);
        idle(0);
        assertEquals(Arrays.asList("dismiss", "dismissed", "failed", "failed", "dismissed"), answers);
    }

    @Test
    public void adsOffHideTheBannerAndNativeFramesAndFailTheInterstitial() {
        // With admobadstatus '0' nothing is requested, even though all three unit ids are set.
        storeAppDetail("{'admobadstatus':'0','admobinter':'inter-unit','admobbanner':'banner-unit','admobnative':'native-unit'}");
        FrameLayout banner = new FrameLayout(activity);
        FrameLayout nativeFrame = new FrameLayout(activity);
        GoogleAdMob.getInstance().loadAdMobBannerWithLoader(activity, banner);
        GoogleAdMob.getInstance().loadAdMobNativeWithLoader(activity, nativeFrame);
        // No idle runs before the assertions, so the hidden frames and the "failed" answer come
        // synchronously.
        GoogleAdMob.getInstance().showInterstitialAd(activity, answers::add);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, nativeFrame.getVisibility());
        assertEquals(Arrays.asList("failed"), answers);
    }

    @Test
    public void missingUnitIdsHideTheFramesAndAnUnloadedAdAnswersDismiss() {
        // Ads are on but every unit id is empty.
        storeAppDetail("{'admobadstatus':'1','admobinter':'','admobbanner':'','admobnative':'','counter':'20'}");
        FrameLayout banner = new FrameLayout(activity);
        FrameLayout nativeFrame = new FrameLayout(activity);
        GoogleAdMob.getInstance().loadAdMobBannerWithLoader(activity, banner);
        GoogleAdMob.getInstance().loadAdMobNativeWithLoader(activity, nativeFrame);
        idle(0);
        GoogleAdMob.getInstance().showInterstitialAd(activity, answers::add);
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, nativeFrame.getVisibility());
        assertEquals(Arrays.asList("dismiss"), answers);
    }
}
