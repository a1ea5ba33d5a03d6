package com.baidu.appx;

import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK's interstitial, which no registry here serves. It fetches
 * nothing: loadAd tells the listener at once that the ad has loaded, and showAd shows nothing.
 */
public class BDInterstitialAd {

    public interface InterstitialAdListener {
        void onAdvertisementDataDidLoadSuccess();
    }

    private InterstitialAdListener listener = null;

    public BDInterstitialAd(Context context) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        this.listener.onAdvertisementDataDidLoadSuccess();
    }

    public void showAd() {
    }
}
