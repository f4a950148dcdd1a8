/*
 * Shows a full-screen offline activity that closes itself once connectivity returns. onCreate
 * registers a connectivity receiver. When a broadcast reports CONNECTED, the receiver confirms on
 * a worker thread with AppConst.internetBrodcast.isOnline() and the active network, then finishes
 * on the UI thread. Back is swallowed, and menu, back keys and the retry button only show a toast,
 * so the screen normally closes only through the receiver.
 */
package com.dallarix.litemessengerforfacebook.nointernet;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dallarix.litemessengerforfacebook.ApiAds.AppConst;
import com.dallarix.litemessengerforfacebook.R;

public class CheckInternet extends AppCompatActivity {

    /**
     * Tapping it only shows a toast; the screen closes through the receiver, not this button.
     */
    public ImageView retryButton;

    /**
     * This is left empty so the back press cannot dismiss the screen.
     */
    @Override
    public void onBackPressed()
    {

    }


    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_internet);

        retryButton = (ImageView) findViewById(R.id.btn_d1);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(CheckInternet.this, "Please connect internet", Toast.LENGTH_SHORT).show();
            }
        });


        // The receiver is an instance field, so each new CheckInternet builds its own receiver
        // here.
        if (receiver==null)
        {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkInfo info = intent.getExtras().getParcelable("networkInfo");
                    // Any state other than CONNECTED leaves the screen open.
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        // The ping blocks, so the checks run on a worker thread and the screen is
                        // closed from the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Check that the internet is actually reachable, with the same
                                // ping as the rest of the app: exit status 0 counts as reachable.
                                boolean reachable = AppConst.internetBrodcast.isOnline();
                                if(reachable) {
                                    ConnectivityManager connectivityManager
                                            = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                    boolean netStatus = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                                    // Closes only when the ping succeeded and an active network is
                                    // connected or connecting. onDestroy unregisters the receiver.
                                    if (netStatus) {
                                        // finish is called on the UI thread because this code runs
                                        // on the worker thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        });
                                    }
                                }
                            }
                        }).start();
                    }
                }
            };
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // This registration lasts until onDestroy. Because this activity is neither splash nor ad,
        // InternetConn also registers its own receiver on it while it is started.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is paired with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int KeyCode,KeyEvent key)
    {
        // Returning true marks the key as handled by this activity.
        if(KeyCode == KeyEvent.KEYCODE_HOME){
            System.out.println("KEYCODE_HOME");
            return true;
        }
        else if(KeyCode == KeyEvent.KEYCODE_MENU){
            System.out.println("KEYCODE_MENU");
            showNoInternetToast();
            return true;
        }
        else if(KeyCode == KeyEvent.KEYCODE_BACK){
            System.out.println("KEYCODE_BACK");
            showNoInternetToast();
            return true;
        }
        // Other keys fall through to the default handling.
        return false;
    }

    public static final int DEFAULT_CODE = 0;
    public BroadcastReceiver receiver;
    /**
     * Shows the same message as the retry button, for the menu and back keys.
     */
    public void showNoInternetToast()
    {

        Toast.makeText(this, "Please connect internet", Toast.LENGTH_SHORT).show();


    }

}
