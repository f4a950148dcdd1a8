/*
 * Keeps one process-wide instance that owns a loader dialog and can hide it.
 */
package com.dallarix.litemessengerforfacebook.ApiAds;

import android.app.Dialog;

/**
 * Holds the loader dialog shown while an interstitial is prepared.
 */
public class LoaderInter {

    private static LoaderInter ourInstance;
    private Dialog loaderDialog;

    public static LoaderInter getInstance() {
        // The instance is created on first use and reused after that.
        if (ourInstance == null) {
            ourInstance = new LoaderInter();
        }
        return ourInstance;
    }

    public void dismissLoader() {
        // Does nothing when no dialog is set or when it is already hidden.
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
    }
}
