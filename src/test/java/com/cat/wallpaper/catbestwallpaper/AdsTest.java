package com.cat.wallpaper.catbestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Ads and the seal rules they rest on: a config applied at start shows and preloads ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private long counter = 1;

    @Before
    public void clearRemote() {
        Remote.node().setValue(null);
    }

    /** Starts booster with a newly published remote config, so that it downloads and applies it. */
    private booster startWith(estimated config) {
        Remote.put(++counter, config);
        return Remote.start().get();
    }

    @Test
    public void eachNetworkShowsAlphaAtOnceAndPreloadsViolating() {
        String[][] slots = {
                {"admob", "unitA", "unitB", "AdMob unitA"},
                {"facebook", "fbA", "fbB", "AudienceNetwork fbA"},
                {"unity", "game#playA", "game#playB", "UnityAds playA"}};
        for (String[] slot : slots) {
            ShadowLog.clear();
            booster activity = startWith(Remote.config(slot[0] + "," + slot[1] + ",5,5,0,1,101,0",
                    slot[0].toUpperCase() + "," + slot[2] + ",5,5,0,1,101,0", ""));
            assertEquals(Arrays.asList(slot[3]), Remote.shown());
            assertTrue(slot[0], seal.isPreloaded(activity));
        }
    }

    @Test
    public void debugConfigTurnsOnErrorToastsAndShowsNoAds() {
        estimated config = Remote.config("admob,unitA,5,5,0,1,101,0", "admob,unitB,5,5,0,1,101,0", "");
        config.golf = "debug";
        Object preloaded = seal.adMobInterstitialB;
        startWith(config);
        assertTrue(Remote.prefs().getBoolean("thavachelvan", false));
        assertEquals(Collections.emptyList(), Remote.shown());
        assertSame(preloaded, seal.adMobInterstitialB);
    }

    @Test
    public void dailyShowAndClickCapsStopTheAd() {
        // Every network counts the show of the ad that it shows on load; one show is the cap here.
        String[][] slots = {{"admob,capped", "AdMob capped"}, {"facebook,fbCapped", "AudienceNetwork fbCapped"},
                {"unity,game#unityCapped", "UnityAds unityCapped"}};
        for (String[] slot : slots) {
            ShadowLog.clear();
            Remote.prefs().edit().clear().commit();
            String once = slot[0] + ",1,5,0,1,101,0";
            startWith(Remote.config(once, "", ""));
            startWith(Remote.config(once, "", ""));
            assertEquals(Arrays.asList(slot[1]), Remote.shown());
        }

        // A completed Unity ad counts as used; one use is the click cap here. A placement that is
        // still ready from an earlier load shows again.
        ShadowLog.clear();
        Remote.prefs().edit().clear().commit();
        startWith(Remote.config("unity,game#capA,5,1,0,1,101,0", "", ""));
        startWith(Remote.config("unity,game#capB,5,1,0,1,101,0", "", ""));
        startWith(Remote.config("unity,game#capA,5,2,0,1,101,0", "", ""));
        assertEquals(Arrays.asList("UnityAds capA", "UnityAds capA"), Remote.shown());
    }

    @Test
    public void sessionCadenceAndChanceGateDecideTheSessions() {
        // From the second session on, every second one; the "arch" roll (1..100) is below 101.
        for (int session = 1; session <= 4; session++) {
            startWith(Remote.config("admob,session" + session + ",9,9,1,2,101,0", "", ""));
        }
        assertEquals(Arrays.asList("AdMob session2", "AdMob session4"), Remote.shown());

        // No roll is below 1, so no session shows the ad.
        ShadowLog.clear();
        for (int session = 5; session <= 6; session++) {
            startWith(Remote.config("admob,chance" + session + ",9,9,0,1,1,0", "", ""));
        }
        assertEquals(Collections.emptyList(), Remote.shown());
    }

    @Test
    public void historyRollAndOpenFlagStopAllAds() {
        estimated config = Remote.config("admob,unitA,5,5,0,1,101,0", "admob,unitB,5,5,0,1,101,0", "");
        config.history = 0;
        Object preloaded = seal.adMobInterstitialB;
        startWith(config);
        assertFalse(Remote.prefs().getBoolean("undermine", true));

        Remote.prefs().edit().putLong("open", 1).commit();
        config.history = 100;
        startWith(config);
        assertEquals(Collections.emptyList(), Remote.shown());
        assertSame(preloaded, seal.adMobInterstitialB);
    }
}
