package com.zalbenor.a3d;

import com.baidu.appx.BDInterstitialAd;

/**
 * Once the interstitial ad has loaded, shows it on the UI thread.
 */
class AdCallback implements BDInterstitialAd.InterstitialAdListener {
    AdCallback(final FullscreenCaptureActivity host) {
        this.host = host;
    }

    final FullscreenCaptureActivity host;

    @Override
    public void onAdvertisementDataDidLoadSuccess() {
        host.runOnUiThread(new ShowAdRunnable(this));
    }
}
