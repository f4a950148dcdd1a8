/*
 * Shows a two-button exit screen. Exit closes every activity in the app's task, and Stay closes
 * only this screen.
 */
package com.dallarix.litemessengerforfacebook;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Exit screen opened by the home screen's back: Exit leaves the app, Stay returns home.
 */
public class CloseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_close);
        findViewById(R.id.exitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it with the same
                // affinity, so the app leaves the screen entirely.
                finishAffinity();
            }
        });
        findViewById(R.id.stayBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this screen closes, which uncovers the activity that opened it.
                finish();
            }
        });
    }
}
