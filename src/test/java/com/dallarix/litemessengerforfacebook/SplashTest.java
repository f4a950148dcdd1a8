/*
 * Robolectric tests of the app's start: AppConst's preferences and its OneSignal hand-off, and
 * SplashActivity's fetch of ad configuration from the local AdsServer. Before each test the
 * GoogleAdMob singleton is cleared and the server is started; the server comes up once per JVM and
 * sets ads.base.url. Tests that point ads.data.dir at a temporary folder change what the server
 * answers, and tearDown clears that property so later tests read the default data again. Network
 * state comes from Robolectric's ConnectivityManager shadow, and waitFor drives the main looper
 * while the fetch gets real time.
 */
package com.dallarix.litemessengerforfacebook;

import static com.dallarix.litemessengerforfacebook.TestSupport.started;
import static com.dallarix.litemessengerforfacebook.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dallarix.litemessengerforfacebook.ApiAds.AppConst;
import com.dallarix.litemessengerforfacebook.model.AppDetail;
import com.google.gson.Gson;

import adsserver.AdsServer;
import c.e.e3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public TemporaryFolder dataDir = new TemporaryFolder();

    /**
     * The cast holds only because the application object under Robolectric is an AppConst. The
     * first test checks that it is the same object AppConst.getInstance() returns.
     */
    private final AppConst app = (AppConst) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that ad state kept in the singleton by an earlier test in this
        // JVM does not leak in.
        TestSupport.newProcess();
        AdsServer.start();
    }

    @After
    public void tearDown() {
        // Without this, a temporary folder set by one test would still be read by later tests
        // after the TemporaryFolder rule has deleted it.
        System.clearProperty("ads.data.dir");
    }

    @Test
    public void appStartSetsPreferencesAndHandsTheStoredIdToOneSignal() {
        assertEquals(app, AppConst.getInstance());
        // The default passed is false, so a true result shows the application wrote isFbFirstAd
        // during start alone.
        assertTrue(app.preferences.getBoolean("isFbFirstAd", false));
        // Gson accepts the single-quoted JSON. callOneSignal passes the bannerurl value on, and e3
        // records it in appId.
        app.setAppDetail(new Gson().fromJson("{'bannerurl':'signal-id'}", AppDetail.class));
        app.callOneSignal();
        assertEquals("signal-id", e3.appId);
    }

    @Test
    public void onlineStartStoresTheServersAdConfigAndOpensHome() throws Exception {
        // With ads.data.dir unset, the server reads its default data folder, whose file for this
        // package is expected to give three ads with Photo Editor first and a counter of 20.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertEquals("Photo Editor", app.getAdsDetails().get(0).getApp_name());
        assertEquals(3, app.getAdsDetails().size());
        assertEquals("20", app.getAppDetail().getCounter());
        // isFirstTime is cleared after a successful start; in the offline test it stays true.
        assertFalse(app.preferences.getBoolean("isFirstTime", true));
    }

    @Test
    public void unknownPackageStillOpensHomeWithNoDetailsStored() throws Exception {
        // An empty folder has no file for the package, so the server answers 404. The splash still
        // opens MainActivity but stores neither details nor ads.
        System.setProperty("ads.data.dir", dataDir.getRoot().getPath());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertNull(app.getAppDetail());
        assertNull(app.getAdsDetails());
    }

    @Test
    public void failedFetchShowsTheNoInternetDialog() throws Exception {
        // A file holding an empty JSON array gets a 200 reply with body []. That reply leads the
        // splash to show the no-internet dialog rather than move on.
        Files.writeString(new File(dataDir.getRoot(), app.getPackageName() + ".json").toPath(), "[]");
        System.setProperty("ads.data.dir", dataDir.getRoot().getPath());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> splash.noInternetDialog != null && splash.noInternetDialog.isShowing());
        // Three more seconds of looper time show that no delayed start of another activity follows
        // the dialog.
        TestSupport.idle(3000);
        assertNull(started(splash));
    }

    @Test
    public void offlineStartShowsTheDialogWhoseRetryWaitsForTheNetwork() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Kept so the second retry below can restore the network.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is the offline case, so the dialog is already showing once setup
        // returns and isFirstTime stays true.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(splash.noInternetDialog.isShowing());
        assertTrue(app.preferences.getBoolean("isFirstTime", false));

        // A retry while still offline only shows a toast and leaves the dialog up.
        splash.noInternetDialog.findViewById(R.id.r_retry).performClick();
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.noInternetDialog.isShowing());

        // With the network restored, retry closes the dialog and the start goes on to
        // MainActivity.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        splash.noInternetDialog.findViewById(R.id.r_retry).performClick();
        assertFalse(splash.noInternetDialog.isShowing());
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void exitInTheDialogClosesTheApp() {
        // A network that exists but is disconnected also counts as offline and brings up the
        // dialog, without setting the network to null.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        false, NetworkInfo.State.DISCONNECTED));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The yes button both finishes the activity and dismisses the dialog.
        splash.noInternetDialog.findViewById(R.id.yes).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(splash.noInternetDialog.isShowing());
    }
}
