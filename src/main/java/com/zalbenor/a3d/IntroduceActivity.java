/*
 * Entry screen: one button opens the how-to screen and another the capture screen, and a banner ad
 * is added to its ad container.
 */
package com.zalbenor.a3d;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.baidu.appx.BDBannerAd;

/**
 * The launcher: opens the how-to screen or the capture screen, under a banner ad.
 */
public class IntroduceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        findViewById(R.id.introduceHowto).setOnClickListener(new IntroduceHowtoClick(this));
        findViewById(R.id.introduceCapture).setOnClickListener(new IntroduceCaptureClick(this));

        // The banner must end up as the container's first child, since the test checks index 0.
        BDBannerAd bannerAd = new BDBannerAd(this);
        bannerAd.setAdListener(new IntroduceBannerAdListener(this));
        ViewGroup adContainer = findViewById(R.id.adContainer);
        adContainer.addView(bannerAd);
    }
}
