/*
 * Gson fills these private fields by reflection from the ads.json keys of the same names, and the
 * app reads them only through the getters, as there are no setters. A key missing from the JSON
 * leaves its field at the Java default: null for the strings, 0 for the ints and false for the
 * booleans.
 */
package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.ad_service;

/**
 * The ad settings that the ad-settings server serves as JSON; each field is named as its key.
 */
public class AdsData {

    private String admobBannr;
    private String admobInter;
    private String admobInterSplash;
    private String admobNative;
    private String admobOpenAds;
    private String adType;
    private String adStatus;
    private int admobAdInterval;
    private String app_pkg;
    private boolean newApp;
    private String fbBannr;
    private String fbInter;
    private String fbNative;
    private String fbNativeBnnr;
    private int adNativeCount;
    private boolean loadMore;

    public String getAdmobBannr() {
        return admobBannr;
    }

    public String getAdmobInter() {
        return admobInter;
    }

    public String getAdmobInterSplash() {
        return admobInterSplash;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public String getAdmobOpenAds() {
        return admobOpenAds;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdStatus() {
        return adStatus;
    }

    public int getAdmobAdInterval() {
        return admobAdInterval;
    }

    public String getApp_pkg() {
        return app_pkg;
    }

    public boolean isNewApp() {
        return newApp;
    }

    public String getFbBannr() {
        return fbBannr;
    }

    public String getFbInter() {
        return fbInter;
    }

    public String getFbNative() {
        return fbNative;
    }

    public String getFbNativeBnnr() {
        return fbNativeBnnr;
    }

    public int getAdNativeCount() {
        return adNativeCount;
    }

    public boolean isLoadMore() {
        return loadMore;
    }
}
