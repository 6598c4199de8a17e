package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver;

import android.app.Application;

/**
 * The application. Holds, for the whole app, the ad settings that SplashActivity fetches.
 */
public class DS_Helper extends Application {

    public static DS_Helper mInstance;
    public static String appName;
    public static String ADS_ADMOB_BANNER_ID;
    public static String ADS_ADMOB_FULLSCREEN_ID;
    public static String ADS_ADMOB_FULLSCREEN_SPLASH_ID;
    public static String ADS_ADMOB_NATIVE_ID;
    public static String ADS_ADMOB_OPEN_ID;
    public static String ADS_FACEBOOK_BANNER_ID;
    public static String ADS_FACEBOOK_FULLSCREEN_ID;
    public static String ADS_FACEBOOK_NATIVE_ID;
    public static String ADS_FACEBOOK_NATIVE_BANNER_ID;
    public static String adType;
    public static String ad_Status;
    public static int ADS_ADMOB_TIME_INTERVAL;
    public static String new_app_pkg;
    public static boolean new_app;
    public static int admob_native_ad_count;
    public static boolean load_more;
    // Set once the first ad-settings server has failed, so that APIClientAd asks the second.
    public static boolean is_lab_server;
    public static String rate_url = "market://details?id=";
    // The two ad-settings servers, set by the system properties ads.server1 and ads.server2.
    public static String AD_SERVER_1 = System.getProperty("ads.server1", "http://localhost:8089/");
    public static String AD_SERVER_2 = System.getProperty("ads.server2", "http://localhost:8090/");

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
