/*
 * Splash screen that checks connectivity, fetches ad and app settings from a remote API, then
 * moves on after a delay. onCreate runs a DNS lookup with a timeout and an active-network check.
 * If either fails, it shows a dialog the user cannot cancel and sets isFirstTime to true;
 * otherwise it runs fetchAdConfig. fetchAdConfig enqueues the Retrofit call, stores the response
 * in appConst on success, then calls openNextScreen. A network failure opens the dialog, whose
 * retry button repeats the checks and the fetch.
 */
package com.dallarix.litemessengerforfacebook;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.actions.SplashNextScreenTask;

import com.dallarix.litemessengerforfacebook.ApiAds.AdsApiClient;
import com.dallarix.litemessengerforfacebook.ApiAds.AdsApiInterface;
import com.dallarix.litemessengerforfacebook.ApiAds.BaseActivity;
import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;
import com.dallarix.litemessengerforfacebook.model.AppResponse;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SplashActivity extends BaseActivity {
    public static final int RETRY_INDEX;
    public Dialog noInternetDialog;

    static {
        RETRY_INDEX = 0;
    }

    /**
     * Starts loading an interstitial, then posts SplashNextScreenTask to run 2500 ms later on the
     * Handler's thread, which is the main thread when called from Retrofit's Android callback.
     */
    public static void openNextScreen(SplashActivity splashActivity) {
        GoogleAdMob.getInstance().loadInterstitialAds(splashActivity);
        new Handler().postDelayed(new SplashNextScreenTask(splashActivity), 2500L);
    }

    public void fetchAdConfig() {
        Retrofit client = AdsApiClient.getClient();
        // Validates the API interface before building its proxy
        if (AdsApiInterface.class.isInterface()) {
            ArrayDeque arrayDeque = new ArrayDeque(1);
            arrayDeque.add(AdsApiInterface.class);
            while (!arrayDeque.isEmpty()) {
                Class<?> cls = (Class) arrayDeque.removeFirst();
                if (cls.getTypeParameters().length != 0) {
                    StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                    message.append(cls.getName());
                    // For a parent interface X the message reads "Type parameters are unsupported
                    // on X which is an interface of" followed by AdsApiInterface's name.
                    if (cls != AdsApiInterface.class) {
                        message.append(" which is an interface of ");
                        message.append(AdsApiInterface.class.getName());
                    }
                    throw new IllegalArgumentException(message.toString());
                }
                Collections.addAll(arrayDeque, cls.getInterfaces());
            }
            // getAll receives this app's package name, and Retrofit delivers the result to the
            // callback asynchronously.
            client.create(AdsApiInterface.class).getAll(getPackageName()).enqueue(new Callback<AppResponse>() {
                @Override
                public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {
                    // Only a successful response stores the app and ads details, sets isFirstTime
                    // to false and calls callOneSignal. An unsuccessful response skips all of that
                    // but still goes on to the next screen.
                    if (response.isSuccessful()) {
                        StringBuilder logMessage = new StringBuilder("    getAdAppList: ");
                        logMessage.append(new Gson().toJson(response.body()));
                        Log.e("TAG", logMessage.toString());
                        SplashActivity.this.appConst.setAppDetail(response.body().getAppdetail());
                        SplashActivity.this.appConst.setAdsDetails(response.body().getAdsdetail());
                        SplashActivity.this.appConst.preferences.edit().putBoolean("isFirstTime", false).apply();
                        SplashActivity.this.appConst.callOneSignal();
                    }
                    SplashActivity.openNextScreen(SplashActivity.this);
                }

                @Override
                public void onFailure(Call<AppResponse> call, Throwable th) {
                    // A request that gets no response does not go on to the next screen; only the
                    // dialog's retry runs fetchAdConfig again.
                    Log.e("TAG", "onFailure: " + th.getMessage());
                    SplashActivity.this.showNoInternetDialog();
                }
            });
            return;
        }
        throw new IllegalArgumentException("API declarations must be interfaces.");
    }

    public final void showNoInternetDialog() {
        Dialog dialog = new Dialog(this);
        this.noInternetDialog = dialog;
        // Color 0 makes the window background transparent and feature 1 removes the title bar, so
        // only the layout shows. setCancelable(false) stops back presses and outside taps from
        // closing the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.noInternetDialog.requestWindowFeature(1);
        this.noInternetDialog.setContentView(R.layout.app_dialog_internet);
        this.noInternetDialog.setCancelable(false);
        RelativeLayout relativeLayout = (RelativeLayout) this.noInternetDialog.findViewById(R.id.yes);
        RelativeLayout relativeLayout2 = (RelativeLayout) this.noInternetDialog.findViewById(R.id.r_retry);
        ((TextView) this.noInternetDialog.findViewById(R.id.txt)).setText("Internet is not working.\nStart your Internet and restart app.");
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit closes every activity in this task, then dismisses the dialog.
                SplashActivity.this.finishAffinity();
                SplashActivity.this.noInternetDialog.dismiss();
            }
        });
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry needs both a DNS lookup that resolves within 1500 ms and an active
                // network; otherwise a short toast appears and the dialog stays open.
                if (!SplashActivity.this.isHostReachable(1500) || !SplashActivity.this.isNetworkConnected()) {
                    Toast.makeText(SplashActivity.this, "Please check your internet connection!", 0).show();
                    return;
                }
                try {
                    // The dismiss is wrapped so that an exception from a dialog whose window is
                    // gone does not stop the fetch below.
                    if (SplashActivity.this.noInternetDialog != null && SplashActivity.this.noInternetDialog.isShowing()) {
                        SplashActivity.this.noInternetDialog.dismiss();
                    }
                } catch (Exception unused) {
                }
                SplashActivity.this.fetchAdConfig();
            }
        });
        // Skipped when the activity is finishing, because the dialog needs a live activity window.
        if (!isFinishing()) {
            this.noInternetDialog.show();
        }
    }

    /**
     * Resolves google.com on one worker thread and waits at most i milliseconds. A timeout, an
     * interruption, a failure or an unknown host each leave inetAddress null, so the method
     * returns false. The calling thread blocks for up to i ms.
     */
    public final boolean isHostReachable(int i) {
        InetAddress inetAddress = null;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future future = executor.submit(new Callable() {
                @Override
                public Object call() {
                    try {
                        return InetAddress.getByName("google.com");
                    } catch (UnknownHostException unused) {
                        return null;
                    }
                }
            });
            inetAddress = (InetAddress) future.get(i, TimeUnit.MILLISECONDS);
            future.cancel(true);
        } catch (InterruptedException | ExecutionException | TimeoutException unused) {
        }
        // Ends the worker thread, and interrupts a lookup that is still running after the wait.
        executor.shutdownNow();
        return (inetAddress == null || inetAddress.equals("")) ? false : true;
    }

    public final boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no default network; a network that is
        // still connecting also counts.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // 1024 is the full-screen window flag, and orientation 1 locks the screen to portrait.
        getWindow().setFlags(1024, 1024);
        setRequestedOrientation(1);
        // The DNS check runs first and can block onCreate for up to 2500 ms; the network check
        // runs only if the DNS check succeeds.
        if (!isHostReachable(2500) || !isNetworkConnected()) {
            showNoInternetDialog();
            this.appConst.preferences.edit().putBoolean("isFirstTime", true).apply();
            return;
        }
        fetchAdConfig();
    }
}
