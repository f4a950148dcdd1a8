/*
 * Application subclass that, at startup, records itself as the singleton, opens the MyAdsPrefs
 * preferences, calls o.m with a listener that only logs, creates an InternetConn and runs
 * callOneSignal. The app and ads details are stored in those preferences as Gson JSON strings. The
 * setters write them and the getters parse them again on every call. onCreate must assign
 * ourInstance and preferences before any getter runs, because getInstance and the getters depend
 * on both.
 */
package com.dallarix.litemessengerforfacebook.ApiAds;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import c.c.b.b.a.o;
import c.c.b.b.a.x.b_2;
import c.c.b.b.a.x.c_2;
import c.e.e3;

import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.dallarix.litemessengerforfacebook.model.AdsDetail;
import com.dallarix.litemessengerforfacebook.model.AppDetail;

import java.util.ArrayList;

public class AppConst extends Application {

    public SharedPreferences preferences;
    public static InternetConn internetBrodcast;

    public static final String splashscreenname = "SplashActivity";
    private static AppConst ourInstance;
    public static AppConst getInstance() {
        return ourInstance;
    }

    //    OneSignal
    private static String ONESIGNAL_ID = "";

    //    ads id
    private static final String PREF_APP_DETAILS = "app_details";
    private static final String PREF_ADS_DETAILS = "ads_details";
    private ArrayList<AdsDetail> adsDetails;

    //One Signal
    public void callOneSignal(){

        // The ID comes from the stored detail's banner URL field. Each getAppDetail call parses
        // the preferences again. With no stored detail, the ID keeps its previous value.
        if(getAppDetail() != null){
            ONESIGNAL_ID = getAppDetail().getBannerurl();
            Log.d("TAG", "OneSignal: "+ONESIGNAL_ID);
        }

        // Set OneSignal logcat and visual log levels
        e3.R(7, 1);
        // OneSignal Initialization
        e3.A(this);
        e3.P(ONESIGNAL_ID);
    }

    public static final String MyPREFERENCES = "MyAdsPrefs";

    @Override
    public void onCreate() {
        super.onCreate();

        // This is assigned first so that getInstance works for the calls later in onCreate, such
        // as the preferences write below and callOneSignal.
        ourInstance = this;

        MultiDex.install(this);

        preferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, 0);
        // getInstance().preferences is the field just assigned. The flag is set back to true on
        // every process start.
        getInstance().preferences.edit().putBoolean("isFbFirstAd", true).apply();

        o.m(this, new c_2() {
            @Override
            public void onInitializationComplete(b_2 initializationStatus) {
                Log.e("TAG", "   MobileAds.initialize");
            }
        });

        internetBrodcast=new InternetConn(this);

        callOneSignal();
    }


    //    ads id setup

    public void setAppDetail(AppDetail appDetail) {
        preferences.edit().putString(PREF_APP_DETAILS, new Gson().toJson(appDetail)).apply();
    }

    public AppDetail getAppDetail() {
        // With nothing stored, Gson gets empty input and returns null, which callers such as
        // GoogleAdMob treat as ads off. Each call returns a new object, so edits to it persist
        // only if passed back to setAppDetail.
        return new Gson().fromJson(preferences.getString(PREF_APP_DETAILS, ""), AppDetail.class);
    }

    public void setAdsDetails(ArrayList<AdsDetail> appDetail) {
        // The in-memory list is kept, but getAdsDetails ignores it and always parses the
        // preferences.
        adsDetails=appDetail;
        preferences.edit().putString(PREF_ADS_DETAILS, new Gson().toJson(appDetail)).apply();
    }

    public ArrayList<AdsDetail> getAdsDetails() {
        // The TypeToken carries the generic type so Gson builds AdsDetail elements rather than
        // generic maps.
        return new Gson().fromJson(preferences.getString(PREF_ADS_DETAILS, ""), new TypeToken<ArrayList<AdsDetail>>() {
        }.getType());
    }
}
