/*
 * Banner ad listener for the how-to screen. All five callbacks have empty bodies, so show, click,
 * new-intent and load success or failure events are accepted, and the listener itself takes no
 * action on any of them.
 */
package com.zalbenor.a3d;

import com.baidu.appx.BDBannerAd;

class HowtoBannerAdListener implements BDBannerAd.BannerAdListener {
    HowtoBannerAdListener(final HowtoActivity activity){
        this.activity=activity;
    }

    final HowtoActivity activity;

    @Override
    public void onAdvertisementViewDidShow() {

    }

    @Override
    public void onAdvertisementViewDidClick() {

    }

    @Override
    public void onAdvertisementViewWillStartNewIntent() {

    }

    @Override
    public void onAdvertisementDataDidLoadSuccess() {

    }

    @Override
    public void onAdvertisementDataDidLoadFailure() {

    }
}
