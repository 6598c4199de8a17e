/*
 * Retrofit endpoint that GETs ads.json relative to the client's base URL and parses it into
 * AdsData.
 */
package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.ad_service;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterfaceNew {

    @GET("ads.json")
    Call<AdsData> getAdTemplates();
}
