package com.dallarix.litemessengerforfacebook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dallarix.litemessengerforfacebook.ApiAds.AppConst;
import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;
import com.dallarix.litemessengerforfacebook.model.AppDetail;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

final class TestSupport {
    static final String ADS_ON = "{'admobadstatus':'1','admobinter':'inter-unit','admobbanner':'banner-unit',"
            + "'admobnative':'native-unit','counter':'20','privacy':'https://example.com/privacy'}";

    /** Drops the ad state an earlier test left in the singleton, as a new process does. */
    static void newProcess() throws Exception {
        Field instance = GoogleAdMob.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Stores app details and lets GoogleAdMob read them, as the splash does. */
    static void storeAppDetail(String json) {
        AppConst.getInstance().setAppDetail(new Gson().fromJson(json, AppDetail.class));
        GoogleAdMob.getInstance().loadInterstitialAds(Robolectric.setupActivity(Activity.class));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, giving other threads real time. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
