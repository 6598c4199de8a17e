// Stand-in for the Audience Network SDK's interstitial ad (not served by any registry). No network:
// loadAd() loads an ad when the placement id is not empty.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getPlacementId() {
        return placementId;
    }
}
