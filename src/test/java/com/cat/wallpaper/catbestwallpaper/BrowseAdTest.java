/*
 * Checks the browse ad that booster preloads from the offset22 slot: nothing shows at start,
 * scrolling the gallery right shows it, and leaving and coming back reloads it once it has shown.
 * A config with counter 5 is published before each test, so booster downloads and applies it at
 * start; scrollRight moves the gallery by sending a d-pad key and running the main looper until it
 * settles.
 */
package com.cat.wallpaper.catbestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import com.google.android.gms.ads.InterstitialAd;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The preloaded violating ad, shown while browsing and reloaded on coming back. */
@RunWith(RobolectricTestRunner.class)
public class BrowseAdTest {
    static final List<String> NONE = Collections.emptyList();
    static final List<String> ONCE = Arrays.asList("AdMob browse");

    @Before
    public void publishConfig() {
        // Nothing from offset21; offset22 every session. The first ad after 5 + 0 gallery items,
        // a later one after 2 more.
        estimated config = Remote.config(null, "admob,browse,5,5,0,1,101,0", "");
        config.pubmed = 2;
        Remote.put(5, config);
    }

    /** Scrolls the gallery one item to the right with the d-pad and lets the scroll settle. */
    static void scrollRight(booster activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time, up to 2000, with a 5 ms sleep between them so that
        // the gallery's timed scroll steps come due; it stops as soon as the looper is idle.
        for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
            looper.runOneTask();
            SystemClock.sleep(5);
        }
    }

    @Test
    public void scrollingPastLearnedThenPubmedItemsShowsThePreloadedAd() {
        ActivityController<booster> controller = Remote.start();
        booster activity = controller.get();
        assertEquals(NONE, Remote.shown());
        assertTrue(seal.adMobInterstitialB.isLoaded());

        // Two scrolls show nothing and the third shows the ad; after leaving and coming back, the
        // same three scrolls are needed again.
        scrollRight(activity);
        scrollRight(activity);
        assertEquals(NONE, Remote.shown());
        scrollRight(activity);
        assertEquals(ONCE, Remote.shown());

        Remote.leaveAndComeBack(controller);
        scrollRight(activity);
        scrollRight(activity);
        assertEquals(ONCE, Remote.shown());
        scrollRight(activity);
        assertEquals(Arrays.asList("AdMob browse", "AdMob browse"), Remote.shown());
    }

    @Test
    public void laterResumeReloadsAShownAdAndKeepsALoadedOne() {
        ActivityController<booster> controller = Remote.start();
        InterstitialAd preloaded = seal.adMobInterstitialB;
        Remote.leaveAndComeBack(controller);
        // Coming back while the preloaded ad is still loaded keeps the same object, but after it
        // has shown, coming back swaps in a new loaded one without showing it.
        assertSame(preloaded, seal.adMobInterstitialB);

        for (int i = 0; i < 3; i++) {
            scrollRight(controller.get());
        }
        assertEquals(ONCE, Remote.shown());
        Remote.leaveAndComeBack(controller);
        assertNotSame(preloaded, seal.adMobInterstitialB);
        assertTrue(seal.adMobInterstitialB.isLoaded());
        assertEquals(ONCE, Remote.shown());
    }
}
