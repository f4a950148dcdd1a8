/*
 * Home screen that makes sure the "Facebook Lite" folder exists, sends three buttons through an
 * interstitial ad with a separate callback object for each, and adds back and share buttons. It
 * builds the folder path the same way MyDownloadActivity does, so both screens use the same
 * folder.
 */
package com.dallarix.litemessengerforfacebook;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.actions.FbLiteAdCallback;
import app.ui.actions.MyDownloadAdCallback;
import app.ui.actions.VideoDownloadAdCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;

import java.io.File;

public class StartActivity extends AppCompatActivity {
    public File facebookLiteDir;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        GoogleAdMob.getInstance().loadAdMobBannerWithLoader(this, (FrameLayout) findViewById(R.id.admobBanner));
        StringBuilder sb = new StringBuilder();
        // On API 30 and above this uses the app's external files directory plus "/", which gives a
        // double slash before "Facebook Lite"; earlier versions use the root of external storage.
        sb.append(Build.VERSION.SDK_INT >= 30 ? getApplicationContext().getExternalFilesDir("") + "/" : Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append("/Facebook Lite");
        this.facebookLiteDir = new File(sb.toString());
        StringBuilder pathMessage = new StringBuilder("onCreate: ");
        pathMessage.append(this.facebookLiteDir.getAbsolutePath());
        Log.d("TAG", pathMessage.toString());
        if (!this.facebookLiteDir.exists()) {
            StringBuilder existsMessage = new StringBuilder("onCreate: ");
            existsMessage.append(this.facebookLiteDir.exists());
            Log.d("TAG", existsMessage.toString());
            // mkdir creates only the last folder and its result is ignored, so if the parent is
            // missing the folder is not created, and MyDownloadActivity then lists no files.
            this.facebookLiteDir.mkdir();
        }
        findViewById(R.id.fbLiteBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each destination button passes its own callback to showInterstitialAd, and that
                // callback decides what happens next.
                GoogleAdMob.getInstance().showInterstitialAd(StartActivity.this, new FbLiteAdCallback(StartActivity.this));
            }
        });
        findViewById(R.id.videoDownloadBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleAdMob.getInstance().showInterstitialAd(StartActivity.this, new VideoDownloadAdCallback(StartActivity.this));
            }
        });
        findViewById(R.id.myDownloadBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleAdMob.getInstance().showInterstitialAd(StartActivity.this, new MyDownloadAdCallback(StartActivity.this));
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a plain-text ACTION_SEND with a Play Store link built from this app's
                // package name, started directly without a chooser.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                StringBuilder shareText = new StringBuilder("Hey check out our app and share with your friends : https://play.google.com/store/apps/details?id=");
                shareText.append(StartActivity.this.getPackageName());
                intent.putExtra("android.intent.extra.TEXT", shareText.toString());
                intent.setType("text/plain");
                StartActivity.this.startActivity(intent);
            }
        });
    }
}
