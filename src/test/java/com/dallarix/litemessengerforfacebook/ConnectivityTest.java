package com.dallarix.litemessengerforfacebook;

import static com.dallarix.litemessengerforfacebook.TestSupport.idle;
import static com.dallarix.litemessengerforfacebook.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    @Test
    public void connectivityLossOnANormalScreenOpensTheOfflineScreen() {
        StartActivity menu = Robolectric.setupActivity(StartActivity.class);
        shadowOf(menu.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra("networkInfo", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)));
        idle(0);
        assertEquals(CheckInternet.class.getName(), started(menu));
    }

    @Test
    public void offlineScreenKeepsTheUserThereWithAToast() {
        CheckInternet offline = Robolectric.setupActivity(CheckInternet.class);
        assertTrue(offline.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertTrue(offline.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        offline.findViewById(R.id.btn_d1).performClick();
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        offline.onBackPressed();
        assertFalse(offline.isFinishing());
    }
}
