/*
 * Robolectric tests for losing connectivity. A disconnect broadcast must bring up CheckInternet
 * from whichever screen is in front. A screen that has finished must not stay referenced. The
 * offline screen must keep the user there with a toast.
 */
package com.dallarix.litemessengerforfacebook;

import static com.dallarix.litemessengerforfacebook.TestSupport.started;
import static com.dallarix.litemessengerforfacebook.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.dallarix.litemessengerforfacebook.nointernet.CheckInternet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    @Test
    public void connectivityLossOnANormalScreenOpensTheOfflineScreen() throws Exception {
        StartActivity menu = Robolectric.setupActivity(StartActivity.class);
        goOffline(menu);
        // The offline screen is opened asynchronously, so the test polls until some activity has
        // been started.
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(CheckInternet.class.getName(), started(menu));
    }

    @Test
    public void offlineScreenOpensFromTheScreenInFrontAndLetsAFinishedOneGo() throws Exception {
        TestSupport.newProcess();
        // The menu is created, then paused and stopped while the downloads screen is brought up.
        // It is then destroyed and its controller dropped, so only the weak reference still points
        // at it.
        ActivityController<StartActivity> menu = Robolectric.buildActivity(StartActivity.class).setup();
        WeakReference<StartActivity> finished = new WeakReference<>(menu.get());
        menu.pause().stop();
        MyDownloadActivity downloads = Robolectric.setupActivity(MyDownloadActivity.class);
        menu.destroy();
        menu = null;
        goOffline(downloads);
        waitFor(() -> shadowOf(downloads).peekNextStartedActivity() != null);
        // The offline screen is started from the downloads screen, which is now in front, and not
        // from the destroyed menu.
        assertEquals(CheckInternet.class.getName(), started(downloads));
        // Up to 20 rounds of System.gc() with a 20 ms sleep each give the collector time. A null
        // referent then shows that nothing still holds the finished menu strongly.
        for (int i = 0; i < 20 && finished.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(finished.get());
    }

    private static void goOffline(Activity screen) {
        // Clearing the active network and broadcasting CONNECTIVITY_ACTION with a DISCONNECTED
        // wifi NetworkInfo under the "networkInfo" extra imitates the system's disconnect notice.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra("networkInfo", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)));
    }

    @Test
    public void offlineScreenKeepsTheUserThereWithAToast() {
        CheckInternet offline = Robolectric.setupActivity(CheckInternet.class);
        // Both back and menu key presses must be consumed, returning true, and each must answer
        // with the same toast.
        assertTrue(offline.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertTrue(offline.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        offline.findViewById(R.id.btn_d1).performClick();
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        // onBackPressed leaves the screen open, so the user cannot leave while offline.
        offline.onBackPressed();
        assertFalse(offline.isFinishing());
    }
}
