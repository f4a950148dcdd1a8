/*
 * Watches every activity of the AppConst application and opens the CheckInternet screen over the
 * current activity when connectivity is lost. The constructor registers the instance for lifecycle
 * callbacks. Each lifecycle event then updates which activity is current, through currentActivity.
 * It also registers a shared connectivity receiver on each started activity and removes it when
 * that activity stops. On a connectivity broadcast, a worker thread checks three things: the
 * broadcast's network state, a ping and the active network. Only when all three report offline
 * does it post back to the main thread to start CheckInternet.
 */
package com.dallarix.litemessengerforfacebook.ApiAds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dallarix.litemessengerforfacebook.nointernet.CheckInternet;

public class InternetConn implements Application.ActivityLifecycleCallbacks {
    private final AppConst appConst;
    /**
     * The activity used to launch CheckInternet. A splash activity is stored on creation and any
     * other activity on resume. It is cleared only when that same activity is destroyed.
     */
    private Activity currentActivity;
    /**
     * One receiver instance is reused for every activity. It is registered in onActivityStarted
     * and unregistered in onActivityStopped.
     */
    public BroadcastReceiver receiver;
    public InternetConn(AppConst app)
    {
        this.appConst=app;
        // Callbacks arrive only for lifecycle events after this point, so activities created
        // earlier are never seen by onActivityCreated.
        appConst.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. A null
     * active network means false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) AppConst.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Runs a single ping as a child process and blocks until it exits. Exit status 0 gives true,
     * while any other status or any exception gives false. Because it blocks, callers run it off
     * the main thread, as CheckInternet also does.
     */
    public Boolean isOnline()
    {
        try
        {
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = p1.waitFor();
            p1.destroy();
            boolean reachable = (returnVal == 0);
            return reachable;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {

        // The default Activity toString starts with the class name, so this is a match on the
        // class name.
        if (! activity.toString().contains("SplashActivity"))
        {

        }
        else
        {
            // The splash activity is captured here because onActivityResumed skips it.
            currentActivity=activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // Splash and ad activities get no receiver and so never trigger the offline screen.
        if (activity.toString().contains("SplashActivity"))
        {

        }
        else if (activity.toString().contains("AdActivity"))
        {

        }
        else {
            // The receiver is built only once. It launches CheckInternet from the activity in front
            // (currentActivity) when a broadcast's checks fail.
            if (receiver==null)
            {
                receiver = new BroadcastReceiver() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The network state carried by the broadcast is read before the worker
                        // thread starts.
                        final NetworkInfo info = intent.getExtras().getParcelable("networkInfo");
                        // The ping blocks, so the checks run on a worker thread and the offline
                        // screen is opened back on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // All three checks must say offline, and the ping runs only when
                                // the broadcast state is not CONNECTED. For example, DISCONNECTED,
                                // a ping exit of 2 and a null active network open the screen,
                                // while a ping exit of 0 does not.
                                if (info.getState() !=NetworkInfo.State.CONNECTED && !isOnline() && !isNetworkAvailable() ) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity may have been destroyed and cleared
                                            // while the ping was running.
                                            if (currentActivity != null) {
                                                final Intent i = new Intent(currentActivity, CheckInternet.class);
                                                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                currentActivity.startActivity(i);
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();

                    }
                };
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registration uses the started activity's context, matching the unregister call made
            // with the same activity in onActivityStopped.
            activity.registerReceiver(receiver, filter);
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // The check stops a newer, already-resumed activity from being cleared when an older one
        // is destroyed.
        if (currentActivity == activity) {
            currentActivity=null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This runs for splash and ad activities too, which never registered the receiver. The
        // exception thrown for unregistering an unregistered receiver is caught and logged here.
        if (receiver != null) {
                // our receiver
            try {
                activity.unregisterReceiver(receiver);
            }catch (Exception e)
            {
                Log.e("TAG", "onActivityStopped: "+e );
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.toString().contains("SplashActivity"))
        {

        }
        else {
            // Ad activities are also tracked here, even though they get no receiver.
            currentActivity=activity;
        }
    }

}
