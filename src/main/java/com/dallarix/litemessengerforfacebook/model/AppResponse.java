/*
 * Pairs a list of AdsDetail entries with one AppDetail. The list starts empty, so getAdsdetail
 * returns a non-null list unless a caller sets null through setAdsdetail.
 */
package com.dallarix.litemessengerforfacebook.model;

import java.util.ArrayList;

public class AppResponse {
    public ArrayList<AdsDetail> getAdsdetail() {
        return adsdetail;
    }

    public AppDetail getAppdetail() {
        return appdetail;
    }

    public void setAdsdetail(ArrayList<AdsDetail> adsdetail) {
        this.adsdetail = adsdetail;
    }

    public void setAppdetail(AppDetail appdetail) {
        this.appdetail = appdetail;
    }

    private ArrayList<AdsDetail> adsdetail = new ArrayList<>();
    private AppDetail appdetail;

}
