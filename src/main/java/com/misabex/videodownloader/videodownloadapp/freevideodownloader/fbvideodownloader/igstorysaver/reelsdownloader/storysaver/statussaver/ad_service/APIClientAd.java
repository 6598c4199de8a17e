package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.ad_service;

import android.os.Handler;
import android.os.Looper;

import com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.DS_Helper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientAd {

    /**
     * A client for the first ad-settings server, or for the second once the first has failed. Its
     * callbacks run on the main thread.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(DS_Helper.is_lab_server ? DS_Helper.AD_SERVER_2 : DS_Helper.AD_SERVER_1)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
