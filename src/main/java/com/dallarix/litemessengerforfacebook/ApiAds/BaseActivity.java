/*
 * Activity base that captures the AppConst singleton when each instance is constructed.
 */
package com.dallarix.litemessengerforfacebook.ApiAds;

import android.app.Activity;

public class BaseActivity extends Activity {

    public AppConst appConst = AppConst.getInstance();
}
