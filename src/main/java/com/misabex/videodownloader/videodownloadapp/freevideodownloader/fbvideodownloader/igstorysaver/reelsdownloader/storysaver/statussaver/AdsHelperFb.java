package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

/**
 * Loads the Audience Network interstitial ahead and keeps it for the app to show later.
 */
public class AdsHelperFb {

    public static InterstitialAd fbInterstitialAd;

    public static void loadFBFullAds(Activity activity) {
        fbInterstitialAd = new InterstitialAd(activity, DS_Helper.ADS_FACEBOOK_FULLSCREEN_ID);
        fbInterstitialAd.loadAd();
    }
}
