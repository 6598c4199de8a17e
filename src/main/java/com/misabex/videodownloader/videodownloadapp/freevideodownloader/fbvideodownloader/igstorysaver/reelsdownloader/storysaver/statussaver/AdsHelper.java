/*
 * Starts an AdMob interstitial load for the unit id in DS_Helper.ADS_ADMOB_FULLSCREEN_ID and keeps
 * the outcome in the static mInterstitialAd for other code to show: the loaded ad on success, null
 * on failure.
 */
package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads the AdMob interstitial ahead and keeps it for the app to show later.
 */
public class AdsHelper {

    public static InterstitialAd mInterstitialAd;

    public static void AdmobFullAds(Activity activity) {
        // The field keeps its earlier value until the callback answers, so a reader right after
        // this call sees the old ad or null.
        InterstitialAd.load(activity, DS_Helper.ADS_ADMOB_FULLSCREEN_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }
}
