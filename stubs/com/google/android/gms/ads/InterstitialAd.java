// Stand-in for Google Mobile Ads (play-services-ads, pre-20 API): ads are not rebuilt, nothing ever loads.
// An interstitial never loads; its listener hears nothing, since the app's only answer to a failed
// load is to request another one.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
