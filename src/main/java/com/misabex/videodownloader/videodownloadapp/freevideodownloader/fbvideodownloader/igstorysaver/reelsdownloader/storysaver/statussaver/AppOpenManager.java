/*
 * Shows an AdMob app-open ad when the app returns from the background. The constructor registers
 * for activity lifecycle callbacks and starts the first load. onActivityStopped marks the app as
 * backgrounded when the count of started activities reaches zero. The next onActivityStarted of an
 * activity other than the splash then shows the held ad, and a new load begins once that ad is
 * dismissed.
 */
package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the app comes back to the foreground, over any activity but the splash,
 * which shows its own.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private final Application application;
    private final String adUnitId;
    private AppOpenAd appOpenAd;
    // SplashActivity creates this manager while it is started, so one activity counts from the outset.
    private int startedActivities = 1;
    /**
     * True only from the stop that brings the count to zero until the next start, which clears it
     * whether or not an ad was shown.
     */
    private boolean inBackground;

    public AppOpenManager(Application application, String adUnitId) {
        this.application = application;
        this.adUnitId = adUnitId;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(application, adUnitId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (inBackground && !(activity instanceof SplashActivity) && appOpenAd != null) {
            AppOpenAd ad = appOpenAd;
            // The field is cleared before showing, so a later start cannot show the same ad twice;
            // until the refetch lands, a return shows nothing.
            appOpenAd = null;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    fetchAd();
                }
            });
            ad.show(activity);
        }
        inBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Trace: the splash counts 1, MainActivity starts (2), the splash stops (1), MainActivity
        // stops (0, background), and its next start shows the ad.
        inBackground = --startedActivities == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
