/*
 * Checks alliance, reached from booster's set button, and the share menu that walks offers.
 * openAlliance clicks the set button and builds alliance from the intent booster starts, so
 * alliance sees the state booster left. The tests cover alliance's texts and links, its own ad
 * slot from offset41 with booster's ad reload on return, and the text that walks shares.
 */
package com.cat.wallpaper.catbestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** Alliance, the more-apps screen that booster opens, and walks' share menu. */
@RunWith(RobolectricTestRunner.class)
public class WalksTest {
    @Before
    public void clearRemote() {
        Remote.node().setValue(null);
    }

    /** Starts booster, sets a wallpaper and follows it into alliance. */
    static alliance openAlliance(booster activity) {
        activity.findViewById(R.id.salaries).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(alliance.class, next).setup().get();
    }

    static String text(alliance screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void allianceShowsPromotedAppsThatOpenInStoreOrPlainViewAndCloses() {
        alliance screen = openAlliance(Remote.start().get());
        assertEquals("More apps from us", text(screen, R.id.inverse));
        assertEquals("Dog Wallpapers", text(screen, R.id.academy));
        assertEquals("City Wallpapers", text(screen, R.id.dell));
        assertEquals("Free: tap the picture to get it", text(screen, R.id.excise));

        // With no activity registered for the market scheme, the link is a plain ACTION_VIEW of
        // the web address with no component, left for the system to resolve.
        screen.findViewById(R.id.vineet).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cat.wallpaper.flowers", view.getDataString());
        assertNull(view.getComponent());

        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
        ShadowPackageManager packages = shadowOf(screen.getPackageManager());
        packages.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        packages.addIntentFilterForActivity(store, filter);
        screen.findViewById(R.id.texts).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(store, opened.getComponent());
        assertEquals("market://details?id=com.cat.wallpaper.dogs", opened.getDataString());

        screen.findViewById(R.id.disposal).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allianceShowsItsOwnSlotAndBoosterReloadsItsAdOnReturn() {
        // An empty offset21 shows nothing at start, offset22 preloads the browse ad and offset41
        // is the ad that alliance shows; idle runs the main looper before the log is read.
        Remote.put(5, Remote.config("", "admob,browse,5,5,0,1,101,0", "facebook,more,5,5,0,1,101,0"));
        ActivityController<booster> controller = Remote.start();
        InterstitialAd preloaded = seal.adMobInterstitialB;
        alliance screen = openAlliance(controller.get());
        Remote.idle();
        assertEquals(Arrays.asList("AudienceNetwork more"), Remote.shown());

        Remote.leaveAndComeBack(controller);
        // Coming back to booster gives it a new preloaded ad object, and isPreloaded answers per
        // activity: true for booster, false for alliance.
        assertNotSame(preloaded, seal.adMobInterstitialB);
        assertTrue(seal.isPreloaded(controller.get()));
        assertFalse(seal.isPreloaded(screen));
    }

    @Test
    public void shareMenuSendsTextWithPackageName() {
        Remote.start();
        walks screen = Robolectric.buildActivity(walks.class).setup().get();
        // performIdentifierAction returns true only when the share item exists and is handled; the
        // sent text is the store link built from the app's package name.
        assertTrue(shadowOf(screen).getOptionsMenu().performIdentifierAction(R.id.action_share, 0));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.cat.wallpaper.catbestwallpaper",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
