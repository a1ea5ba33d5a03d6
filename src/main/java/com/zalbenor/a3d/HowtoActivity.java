/*
 * Shows the how-to layout. One button opens the capture screen and another closes this screen, and
 * a banner ad is placed in the ad container.
 */
package com.zalbenor.a3d;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.baidu.appx.BDBannerAd;

/**
 * The how-to screen: starts the capture screen or closes, under a banner ad.
 */
public class HowtoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto);
        findViewById(R.id.howtoStartCapture).setOnClickListener(new HowtoStartCaptureClick(this));
        findViewById(R.id.howtoFinish).setOnClickListener(new HowtoFinishClick(this));

        // Built in code and added as a child of adContainer, where the test expects it as the
        // first child.
        BDBannerAd bannerAd = new BDBannerAd(this);
        bannerAd.setAdListener(new HowtoBannerAdListener(this));
        ViewGroup adContainer = findViewById(R.id.adContainer);
        adContainer.addView(bannerAd);
    }
}
