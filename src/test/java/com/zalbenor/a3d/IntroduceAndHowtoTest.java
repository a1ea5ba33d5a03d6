/*
 * Checks that both entry screens place a banner ad in their container and that their buttons start
 * the expected screens, using Robolectric's record of started activities.
 */
package com.zalbenor.a3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.appx.BDBannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroduceAndHowtoTest {

    /**
     * Clicks the button and compares the class name of the next recorded start with the expected
     * screen. Each call uses up one recorded start, so the checks must follow the click order.
     */
    private static void assertOpens(Activity activity, int button, Class<?> screen) {
        activity.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only the first child is checked, so the banner must be added to the container before any
     * other view.
     */
    private static void assertBannerPlaced(Activity activity) {
        ViewGroup adContainer = activity.findViewById(R.id.adContainer);
        assertTrue(adContainer.getChildAt(0) instanceof BDBannerAd);
    }

    @Test
    public void introductionOpensHowtoAndCaptureUnderItsBanner() {
        IntroduceActivity activity = Robolectric.setupActivity(IntroduceActivity.class);
        assertBannerPlaced(activity);
        assertOpens(activity, R.id.introduceHowto, HowtoActivity.class);
        assertOpens(activity, R.id.introduceCapture, FullscreenCaptureActivity.class);
    }

    @Test
    public void howtoStartsCaptureAndFinishesUnderItsBanner() {
        HowtoActivity activity = Robolectric.setupActivity(HowtoActivity.class);
        assertBannerPlaced(activity);
        assertOpens(activity, R.id.howtoStartCapture, FullscreenCaptureActivity.class);
        // The finish button ends this screen instead of starting another one.
        activity.findViewById(R.id.howtoFinish).performClick();
        assertTrue(activity.isFinishing());
    }
}
