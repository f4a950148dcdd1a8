/*
 * Singleton that serves interstitial, banner and native ads using the AppDetail stored by
 * AppConst. loadInterstitialAds should run first: it caches appDetail in the field that the
 * banner, native and show methods read, and sets isAllAdShow. Without it, those methods see a null
 * appDetail, hide their containers or report "failed". Interstitials are preloaded, shown through
 * showInterstitialAd and reloaded after each dismissal. canShowInterstitial gates them, and
 * counterReset clears it for a cooldown taken from the detail's counter. The stored AdCallBack is
 * cleared each time it reports a status, so each registered callback is invoked at most once.
 */
package com.dallarix.litemessengerforfacebook.ApiAds;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import c.c.b.b.a.b0.b_2;
import c.c.b.b.a.c_2;
import c.c.b.b.a.e_2;
import c.c.b.b.a.f_2;
import c.c.b.b.a.g_2;
import c.c.b.b.a.i_2;
import c.c.b.b.a.k;
import c.c.b.b.a.l;
import c.c.b.b.a.m;
import c.c.b.b.a.o;
import c.c.b.b.a.z.a_2;
import c.c.b.b.h.a.dd;
import c.c.b.b.h.a.gg;
import c.c.b.b.h.a.hg;
import c.c.b.b.h.a.i1;
import c.c.b.b.h.a.j1;
import c.c.b.b.h.a.p;
import c.c.b.b.h.a.rt2;
import c.c.b.b.h.a.ss2;
import c.c.b.b.h.a.ut2;
import c.c.b.b.h.a.wt2;
import c.c.b.b.h.a.x1;
import c.c.b.b.h.a.y1;
import c.c.b.b.h.a.zs2;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dallarix.litemessengerforfacebook.R;
import com.dallarix.litemessengerforfacebook.model.AppDetail;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoogleAdMob {

    /**
     * Fallback cooldown, in seconds, used by counterReset when no AppDetail has been loaded.
     */
    private int countDelay = 30;

    private static GoogleAdMob ourInstance;

    /**
     * Meth to dynamic banner size change
     **/
    private g_2 getAdSize(Activity context) {

        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // This converts pixel width to dp. For example, 1080 px at density 2.75 gives 392 dp after
        // truncation.
        int adWidth = (int) (widthPixels / density);

        // The height is taken from application resources, rounded to dp. It stays -1 only when
        // resources or their metrics are missing.
        int screenHeight = -1; // screen height in dp, -1 if the display metrics are unavailable
        Resources r = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources();
        DisplayMetrics md = null;
        if (r != null) {
            md = r.getDisplayMetrics();
            Configuration config = r.getConfiguration();
            if (md != null && config != null) {
                screenHeight = Math.round(md.heightPixels / md.density);
            }
        }
        // The fallback is a shared static object, so setting n here changes it for every other
        // user of g_2.i too.
        if (screenHeight == -1) {
            g_2 adSize = g_2.i;
            adSize.n = true;
            return adSize;
        }

        // Calculate the max height of the Banner.
        int height = Math.round(screenHeight * 0.15f); //Banner height is fixed to 15% of device height to not block out the whole screen.
        // Example: an 800 dp screen gives 15% = 120, capped to 90. A 500 dp screen gives 75, which
        // becomes the cap.
        int maxHeight = Math.min(90, height); //We choose to optimize for 728*90 or lower (on very small screen)
        int heightInt;

        // Example: 800 dp width takes this branch, round(800 / 728 * 90) = 99.
        if (adWidth > 655) {
            heightInt = Math.round(adWidth / 728f * 90f);
        } else if (adWidth > 632) {
            heightInt = 81;
        } else if (adWidth > 526) {
            heightInt = Math.round(adWidth / 468f * 60f);
        } else if (adWidth > 432) {
            heightInt = 68;
        } else {
            // Example: 392 dp width gives round(392 / 320 * 50) = 61.
            heightInt = Math.round(adWidth / 320f * 50f); //Minimum Admob Smartbanner 320*50
        }


        // The height is clamped to maxHeight, then raised to at least 50. For example, a 392 dp
        // width on a 300 dp tall screen gives min(61, 45) = 45, raised to 50. On an 800 dp screen
        // it gives min(61, 90) = 61.
        g_2 adSize = new g_2(adWidth, Math.max(Math.min(heightInt, maxHeight), 50));
        adSize.n = true;
        return adSize;
    }

    /**
     * Starts true and is changed only by loadInterstitialAds. Banner and native loading both check
     * it.
     */
    public boolean isAllAdShow = true;

    private boolean canShowInterstitial = true;

    /**
     * Blocks interstitials now and posts a runnable that re-enables them after the delay. Example:
     * a counter of "45" gives 45000 ms, and no detail gives 30000 ms. A non-numeric counter makes
     * Integer.parseInt throw here.
     */
    private void counterReset() {
        canShowInterstitial = false;
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                canShowInterstitial = true;
            }
        };
        AppDetail appDetail = this.appDetail;
        handler.postDelayed(r, appDetail!=null ? (Integer.parseInt(appDetail.getCounter()) * 1000) : (countDelay * 1000));
    }


    /**
     * The instance is created lazily on first call, so all fields below are shared by every
     * activity that uses it.
     */
    public static GoogleAdMob getInstance() {
        if (ourInstance == null) {
            ourInstance = new GoogleAdMob();
        }
        return ourInstance;
    }

    /**
     * This is a snapshot refreshed only by loadInterstitialAds. All other methods read this cached
     * value instead of preferences.
     */
    private AppDetail appDetail;


    /**
     * Reloads appDetail from preferences on every call. When ads are off, it also clears
     * isAllAdShow, which suppresses banners and natives, and clears canShowInterstitial.
     */
    public void loadInterstitialAds(Activity context) {
        appDetail = AppConst.getInstance().getAppDetail();

        // The status is matched case-insensitively against "1". Any other value, or no stored
        // detail, disables all ad types below.
        if (appDetail != null && appDetail.getAdmobadstatus().equalsIgnoreCase("1")) {

            f_2.a_2 builder = new f_2.a_2();
            // The request is stored so every later loadAd can reuse it, including reloads after a
            // dismissal.
            adRequest = new f_2(builder);

            loadAd(context);

            isAllAdShow = true;
        } else {
            isAllAdShow = false;
            canShowInterstitial = false;
        }

    }

    /**
     * Set by showInterstitialAd. Every report path clears it, so a later load or dismissal cannot
     * report to a caller that was already answered.
     */
    private AdCallBack adCallBack;
    private a_2 interstitial;
    private f_2 adRequest;

    /**
     * Relies on appDetail and adRequest being set by loadInterstitialAds. A loaded ad is kept in
     * interstitial and gets full-screen callbacks attached before it can be shown.
     */
    private void loadAd(Activity context) {

        a_2.a(context, appDetail.getAdmobinter(), adRequest,
            new c.c.b.b.a.z.b_2() {
                @Override
                public void onAdLoaded(a_2 interstitialAd) {
                    interstitial = interstitialAd;
                    Log.i("TAG", "onAdLoaded");
                    interstitial.b(new l() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cleared first so showInterstitialAd cannot show an ad that was
                            // already used.
                            interstitial = null;
                            if (adCallBack != null) {
                                adCallBack.onAdDismiss("dismissed");
                                adCallBack = null;
                            }
                            // The cooldown starts at dismissal and the next ad loads right away,
                            // so one can be ready when the cooldown ends.
                            counterReset();
                            loadAd(context);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(c.c.b.b.a.a_2 adError) {
                            // A show failure reports "failed" but neither reloads nor starts a
                            // cooldown. The next showInterstitialAd finds interstitial null and
                            // starts a load.
                            interstitial = null;
                            if (adCallBack != null) {
                                adCallBack.onAdDismiss("failed");
                                adCallBack = null;
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(m loadAdError) {
                    // Load failures are not retried here. Only a still-pending callback is told
                    // "failed".
                    Log.i("TAG", loadAdError.b);
                    interstitial = null;
                    if (adCallBack != null) {
                        adCallBack.onAdDismiss("failed");
                        adCallBack = null;
                    }
                }
            });
    }


    /**
     * Each banner or native call overwrites this field, so the load methods copy it into a local
     * loader to hide the placeholder that belongs to their own container.
     */
    private LinearLayout linearLayoutLoader;

    public void loadAdMobBannerWithLoader(Activity context, FrameLayout frameLayout) {
        if (appDetail != null && appDetail.getAdmobadstatus().equalsIgnoreCase("1")) {
            // The placeholder is inflated with attachToRoot false and added explicitly. It stays
            // visible until the ad reports a load.
            linearLayoutLoader = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loaderbanner_ads, frameLayout, false);
            frameLayout.addView(linearLayoutLoader);
            loadAdMobBanner(context, frameLayout);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    private void loadAdMobBanner(final Activity context, final FrameLayout frameLayout) {
        frameLayout.setBackgroundResource(R.drawable.bg_1);

        // This is reached through loadAdMobBannerWithLoader only after appDetail was null-checked.
        // An empty or missing banner unit, or isAllAdShow off, hides both placeholder and
        // container.
        if (!isAllAdShow || appDetail.getAdmobbanner() == null || TextUtils.isEmpty(appDetail.getAdmobbanner())) {
            linearLayoutLoader.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            return;
        }


        final LinearLayout loader = linearLayoutLoader;
        k adView = new i_2(context);
        // The size is recomputed from the current display on every call.
        g_2 adSize = getAdSize(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(appDetail.getAdmobbanner());
        f_2.a_2 adRequest = new f_2.a_2();
        f_2 request = new f_2(adRequest);
        adView.a(request);
        adView.setAdListener(new c_2() {
            @Override
            public void onAdFailedToLoad(m i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loader.setVisibility(View.GONE);
            }
        });
        // The banner is added after the placeholder, so FrameLayout draws it on top.
        frameLayout.addView(adView);
    }

    public void loadAdMobNativeWithLoader(Activity context, FrameLayout frameLayout) {
        // Unlike the banner path, this also requires isAllAdShow and makes the container visible
        // again.
        if (appDetail != null && appDetail.getAdmobadstatus().equalsIgnoreCase("1") && isAllAdShow) {
            frameLayout.setVisibility(View.VISIBLE);
            linearLayoutLoader = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loadernative_ads, frameLayout, false);
            // The load starts before the placeholder is added. A later onNativeAdLoaded removes
            // all children, placeholder included, before adding the ad view.
            loadAdMobNativeLarge(context, frameLayout);
            frameLayout.addView(linearLayoutLoader);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    private b_2 nativeAd;

    public void loadAdMobNativeLarge(final Activity context, final FrameLayout frameLayout) {
        frameLayout.setBackgroundResource(R.drawable.bg_1);

        // The method is public, so it checks appDetail itself rather than relying on
        // loadAdMobNativeWithLoader.
        if (!isAllAdShow || appDetail == null || appDetail.getAdmobnative() == null || TextUtils.isEmpty(appDetail.getAdmobnative())) {
            linearLayoutLoader.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            return;
        }


        String adUnitId = appDetail.getAdmobnative();
        o.i(context, "context cannot be null");
        ut2 clientApiBroker = wt2.a.c;
        p builder = (p) new rt2(clientApiBroker, context, adUnitId, new dd()).d(context, false);

        // This local copy keeps the callback tied to this container's placeholder even if
        // linearLayoutLoader is reassigned later.
        final LinearLayout loader = linearLayoutLoader;
        b_2.c_2 nativeAdListener = new b_2.c_2() {
            @Override
            public void onNativeAdLoaded(b_2 unifiedNativeAd) {
                // Destroy the previously shown native ad
                if (nativeAd != null) {
                    // A RemoteException is only logged, and the old ad is still replaced below.
                    try {
                        ((gg) nativeAd).a.n();
                    } catch (RemoteException e) {
                        c.c.b.b.c.a_2.q2("", e);
                    }
                }
                // The newest ad is kept so the next load can release it.
                nativeAd = unifiedNativeAd;
                NativeAdView adView = (NativeAdView) context
                    .getLayoutInflater()
                    .inflate(R.layout.nativelargeadmob, null);
                populateNativeAdView(nativeAd, adView);
                // This clears the placeholder and any older ad view so only the new ad is shown.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                loader.setVisibility(View.GONE);

            }
        };
        try {
            builder.f3(new hg(nativeAdListener));
        } catch (RemoteException e) {
            c.c.b.b.c.a_2.A2("Failed to add google native ad listener", e);
        }

        // Failure only delegates to super, so the placeholder stays visible when no native ad
        // loads.
        c_2 adListener = new c_2() {
            @Override
            public void onAdFailedToLoad(m i) {
                super.onAdFailedToLoad(i);
            }
        };
        try {
            builder.H1(new ss2(adListener));
        } catch (RemoteException e) {
            c.c.b.b.c.a_2.A2("Failed to set AdListener.", e);
        }

        e_2 adLoader;
        try {
            adLoader = new e_2(context, builder.b(), zs2.a);
        } catch (RemoteException e) {
            c.c.b.b.c.a_2.q2("Failed to build AdLoader.", e);
            // If building fails, the error is logged and a loader built from x1 and y1 is used so
            // the load call below still has an object to use.
            adLoader = new e_2(context, new x1(new y1()), zs2.a);
        }

        // Ad request with a registered test device
        i1 requestBuilder = new i1();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        j1 request = new j1(requestBuilder);
        try {
            adLoader.c.a(adLoader.a.a(adLoader.b, request));
        } catch (RemoteException e) {
            c.c.b.b.c.a_2.q2("Failed to load ad.", e);
        }
    }

    /**
     * Binds the layout's ad views by id and fills them from the ad. Each getter that throws
     * RemoteException is logged and treated as null. Missing text parts become INVISIBLE, keeping
     * their layout space, while a missing icon becomes GONE and collapses.
     */
    private void populateNativeAdView(b_2 nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        gg nativeAdImpl = (gg) nativeAd;

        String headline;
        try {
            headline = nativeAdImpl.a.b();
        } catch (RemoteException e) {
            c.c.b.b.c.a_2.q2("", e);
            headline = null;
        }
        ((TextView) adView.getHeadlineView()).setText(headline);

        String body;
        try {
            body = nativeAdImpl.a.f();
        } catch (RemoteException e) {
            c.c.b.b.c.a_2.q2("", e);
            body = null;
        }
        // INVISIBLE instead of GONE keeps the body's space so the surrounding views do not move.
        if (body == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            String bodyText;
            try {
                bodyText = nativeAdImpl.a.f();
            } catch (RemoteException e) {
                c.c.b.b.c.a_2.q2("", e);
                bodyText = null;
            }
            ((TextView) adView.getBodyView()).setText(bodyText);
        }

        String callToAction;
        try {
            callToAction = nativeAdImpl.a.j();
        } catch (RemoteException e) {
            c.c.b.b.c.a_2.q2("", e);
            callToAction = null;
        }
        if (callToAction == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            String callToActionText;
            try {
                callToActionText = nativeAdImpl.a.j();
            } catch (RemoteException e) {
                c.c.b.b.c.a_2.q2("", e);
                callToActionText = null;
            }
            ((Button) adView.getCallToActionView()).setText(callToActionText);
        }

        // The icon alone uses GONE, so the layout closes up around a missing icon.
        if (nativeAdImpl.c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((CircleImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c_4.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The star rating comes from nativeAd.a() and is shown only when that value is non-null.
        if (nativeAd.a() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                .setRating(nativeAd.a().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        String advertiser;
        try {
            advertiser = nativeAdImpl.a.g();
        } catch (RemoteException e) {
            c.c.b.b.c.a_2.q2("", e);
            advertiser = null;
        }
        if (advertiser == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            String advertiserText = null;
            try {
                advertiserText = nativeAdImpl.a.g();
            } catch (RemoteException e) {
                c.c.b.b.c.a_2.q2("", e);
            }
            ((TextView) adView.getAdvertiserView()).setText(advertiserText);
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }

    /*************************************AdCallback*****************************************/

    public void showInterstitialAd(Activity context, AdCallBack adCallBack) {
        // The callback is stored before any check so every branch below can report through it.
        this.adCallBack = adCallBack;

        // This uses the appDetail cached by the last loadInterstitialAds and does not re-read
        // preferences.
        if (appDetail != null && appDetail.getAdmobadstatus().equalsIgnoreCase("1")) {

            // Exceptions while deciding or showing are printed and not passed on to the caller.
            try {

                // The flag is false during the cooldown, and also after loadInterstitialAds found
                // ads disabled.
                if (canShowInterstitial) {

                    // With no ad ready, the caller is told "dismiss" at once so it can continue. A
                    // load then starts for the next attempt. Callers can receive three statuses:
                    // "dismissed", "dismiss" and "failed".
                    if (interstitial == null) {

                        if (this.adCallBack != null) {
                            this.adCallBack.onAdDismiss("dismiss");
                            this.adCallBack = null;
                        }

                        loadAd(context);

                    } else {

                        // The loader overlay is dismissed before showing. The callback is answered
                        // later by the full-screen callbacks set in loadAd.
                        LoaderInter.getInstance().dismissLoader();
                        interstitial.d(context);
                    }

                } else {

                    // During the cooldown, or after ads were disabled, the caller gets "failed"
                    // immediately and nothing is shown.
                    LoaderInter.getInstance().dismissLoader();

                    if (this.adCallBack != null) {
                        this.adCallBack.onAdDismiss("failed");
                        this.adCallBack = null;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (this.adCallBack != null) {
                this.adCallBack.onAdDismiss("failed");
                this.adCallBack = null;
            }
        }
    }

    /**
     * Receives the outcome of one show attempt: "dismissed", "dismiss" or "failed".
     */
    public interface AdCallBack {
        void onAdDismiss(String status);
    }


}
