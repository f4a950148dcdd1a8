package com.dallarix.litemessengerforfacebook.model;

/**
 * The ads server's appdetail object: ad switch, ad unit ids, interstitial cooldown in seconds,
 * privacy policy link and the OneSignal id (bannerurl). Any field may be null.
 */
public class AppDetail {
    private String admobadstatus;
    private String admobinter;
    private String admobbanner;
    private String admobnative;
    private String counter;
    private String privacy;
    private String bannerurl;

    public String getAdmobadstatus() {
        return admobadstatus;
    }

    public String getAdmobinter() {
        return admobinter;
    }

    public String getAdmobbanner() {
        return admobbanner;
    }

    public String getAdmobnative() {
        return admobnative;
    }

    public String getCounter() {
        return counter;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getBannerurl() {
        return bannerurl;
    }
}
