/*
 * Follows an ad slot whose last field, the wait, is 300 ms: booster then shows no ad at start but
 * starts obstetrics for result with request code 7. The same intent is used twice, once left with
 * back before the wait ends, giving RESULT_CANCELED and no ad, and once left to run out, giving
 * RESULT_OK, which fed back to booster shows the ad.
 */
package com.cat.wallpaper.catbestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** With a nonzero stay, the wait screen comes first and the ad only after it returns OK. */
@RunWith(RobolectricTestRunner.class)
public class WaitTest {
    @Test
    public void waitScreenShowsTextAndAdFollowsOnlyWhenNotLeftEarly() {
        Remote.node().setValue(null);
        Remote.put(5, Remote.config("admob,waited,5,5,0,1,101,300", "", ""));
        booster activity = Remote.start().get();
        assertEquals(Collections.emptyList(), Remote.shown());
        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(obstetrics.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(7, wait.requestCode);

        ActivityController<obstetrics> leaving = Robolectric.buildActivity(obstetrics.class, wait.intent).setup();
        obstetrics early = leaving.get();
        assertEquals("Loading...", ((TextView) early.findViewById(R.id.concerns)).getText().toString());
        early.onBackPressed();
        // Destroying the screen removes its pending callback, so the early one cannot still report
        // OK later.
        leaving.pause().stop().destroy();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(early).getResultCode());
        shadowOf(activity).receiveResult(wait.intent, shadowOf(early).getResultCode(), null);
        assertEquals(Collections.emptyList(), Remote.shown());

        obstetrics waited = Robolectric.buildActivity(obstetrics.class, wait.intent).setup().get();
        // After 200 ms the 300 ms wait has not run out; after 400 ms it has, so the screen
        // finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(waited.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(waited.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waited).getResultCode());
        shadowOf(activity).receiveResult(wait.intent, shadowOf(waited).getResultCode(), null);
        assertEquals(Arrays.asList("AdMob waited"), Remote.shown());
    }
}
