package com.baidu.appx;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Baidu ad SDK's banner, which no registry here serves. It is an empty view that
 * fetches nothing: it tells its listener at once that the ad has loaded, and shows nothing.
 */
public class BDBannerAd extends View {

    public interface BannerAdListener {
        void onAdvertisementViewDidShow();

        void onAdvertisementViewDidClick();

        void onAdvertisementViewWillStartNewIntent();

        void onAdvertisementDataDidLoadSuccess();

        void onAdvertisementDataDidLoadFailure();
    }

    public BDBannerAd(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        listener.onAdvertisementDataDidLoadSuccess();
    }
}
