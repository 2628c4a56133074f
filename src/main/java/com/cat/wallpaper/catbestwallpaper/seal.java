/*
 * Shows interstitial ads from Google Mobile Ads, Facebook Audience Network or Unity Ads. The
 * network is picked by comparing the name given to setProvider with three keys that init reads
 * from the "minorities" preferences. Two slots work in parallel. loadAndShow loads an "A" ad and
 * shows it as soon as it loads. preload loads a "B" ad that showPreloaded shows later, once
 * isPreloaded reports it ready. Shows are counted per day under "vishesh" keys and clicks under
 * "usable" keys, which showsToday, clicksToday and isSessionDue let callers use for gating. A
 * nonzero stay defers the show: the obstetrics activity is started for a result, and handleResult
 * then calls showPending. All state is static, so init and setProvider must come first, and each
 * later call overwrites the activities and placements that every callback reads.
 */
package com.cat.wallpaper.catbestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

import static android.app.Activity.RESULT_OK;
import static android.content.Context.MODE_PRIVATE;
import static android.widget.Toast.LENGTH_LONG;

/**
 * Holds only static members and is never instantiated here; the ad slots, activities and counters
 * below are shared by every caller and by every pending ad callback.
 */
public class seal {
    /**
     * The three network keys are compared with adProvider in the order adMobKey, facebookKey,
     * unityKey, so if two keys hold the same value the earlier branch always wins. errorSuffix is
     * appended to logged and toasted load errors.
     */
    private static String facebookKey,adMobKey,unityKey,errorSuffix,dateSeparator,adProvider,emptyString, defaultNumber;
    /**
     * Reassigned on nearly every call and inside callbacks, always to the same "minorities" file;
     * showPending and the listeners use whatever instance was stored last.
     */
    private static SharedPreferences prefs;
    private static AdRequest adRequest;
    /**
     * The A objects come from loadAndShow and the B objects from preload; each new load replaces
     * the previous object of the same slot without releasing it.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitialA, facebookInterstitialB;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitialA;
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialB;
    /**
     * adActivity is the activity of the most recent load and launches obstetrics in showLoaded;
     * pendingActivity is the caller of showPreloaded and launches obstetrics on that path.
     */
    private static Activity adActivity, pendingActivity;
    /**
     * appContext is an application context set only by showPreloaded and used for toasts in
     * isPreloaded and showPending; uiContext is the activity of the most recent load.
     */
    private static Context appContext, uiContext;
    /**
     * activityRequestCode is fixed by the first init; loadCount counts loadAndShow and preload
     * calls since then and is never decremented.
     */
    private static int activityRequestCode, loadCount;
    /**
     * Selects the slot in showPending: true shows the A ad, false shows the B ad.
     */
    private static boolean showOnLoad;
    /**
     * The Unity ids are parsed from "gameId#placementId" ad units. placementA and placementB name
     * the click counters updated by the A and B listeners, and shownPlacement records the
     * placement of the last show.
     */
    public static String unityGameIdA = "",unityPlacementA = "",unityGameIdB = "",unityPlacementB = "",shownPlacement, placementA, loadPlacement, placementB;
    public static void setProvider(String providerName){
        // The network keys are compared with case-sensitive equals, so a key stored with capital
        // letters never matches after this lowercasing. A null providerName throws
        // NullPointerException here.
        adProvider = providerName.toLowerCase();
    }
    /**
     * Runs its body only once per process. After the first call facebookKey is never null again
     * (getString falls back to emptyString), so later preference changes are not re-read. Must run
     * before showsToday, clicksToday or any count update, as dateSeparator and emptyString are set
     * only here.
     */
    public static void init(Activity activity){
        if(facebookKey == null){
            prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);
            // Reset only on the first init, so isPreloaded reports false until a load runs after
            // init.
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("thence",emptyString);
            defaultNumber = prefs.getString("overhaul", emptyString);
            facebookKey = prefs.getString("quilt",emptyString);
            adMobKey = prefs.getString("cooking",emptyString);
            unityKey = prefs.getString("rail",emptyString);
            // Falls back to the "overhaul" value when "tubes" is missing. If neither holds an
            // integer, parseInt throws NumberFormatException and init stops with dateSeparator
            // still unset.
            activityRequestCode = Integer.parseInt(prefs.getString("tubes", defaultNumber));
            dateSeparator = "-";
        }
    }
    /**
     * Returns today's "vishesh" count for one placement; showPreloaded and showLoaded increment it.
     * java.sql.Date prints yyyy-mm-dd in the local time zone, and removing "-" gives yyyymmdd. So
     * placement "home" reads key "vishesh" + yyyymmdd + "home", and each local day starts again
     * from 0.
     */
    public static long showsToday(Activity activity,String placementID){
        // The dateSeparator set in init is needed here; before init it is null and String.replace
        // throws NullPointerException.
        String today = (new Date(System.currentTimeMillis())).toString().replace(dateSeparator,emptyString),countKey;
        countKey = "vishesh" + today+placementID;
        prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);
        return prefs.getLong(countKey,0);
    }
    /**
     * Uses the same date and placement key scheme as showsToday but with prefix "usable". That
     * count is raised by the ad listeners on a click or leave-application event, and by a Unity
     * finish of COMPLETED or ERROR. For example, two clicks on placement "home" today give 2.
     */
    public static long clicksToday(Activity activity,String placementID){
        String today = (new Date(System.currentTimeMillis())).toString().replace(dateSeparator,emptyString),countKey;
        countKey = "usable" + today+placementID;
        prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);
        return prefs.getLong(countKey,0);
    }
    /**
     * Raises the "business" session counter for adPosition on every call, whether or not it
     * returns true. It returns true only once the session is past startShowAtSession, when
     * (session - start - 1) is a multiple of showEveryNSession, and while the "arch" count is
     * below maxPerTime. With start 2 and every 3, sessions 3, 6 and 9 qualify.
     */
    public static Boolean isSessionDue(Activity activity,String adPosition,Long startShowAtSession,Long showEveryNSession,Long maxPerTime){
        prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String positionKey = "business" + adPosition;
        Long currentSession = prefs.getLong(positionKey,0) + 1;
        editor.putLong(positionKey, currentSession);
        editor.apply();
        prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);
        // "arch" counts are only read in this class, never written, so maxPerTime limits only by
        // values stored elsewhere in the file.
        Long currentCount = prefs.getLong("arch" + adPosition,0);
        // i is negative for early sessions, and a negative multiple still gives remainder 0 (for
        // example -4 % 2), which is why the currentSession check comes first. A showEveryNSession
        // of 0 throws ArithmeticException, and a null argument throws NullPointerException on
        // unboxing.
        Long i = currentSession - startShowAtSession - 1;
        if (currentSession > startShowAtSession && i%showEveryNSession == 0 && currentCount < maxPerTime){
            return true;
        }
        return false;
    }
    /**
     * Loads the "A" interstitial and shows it as soon as it loads. placementA is static and
     * overwritten on each call, so a callback from an earlier load counts under the latest
     * actName.
     */
    public static void loadAndShow(String adUnitA, Activity activity, Long stay, String actName){
        // Set before the try so the catch block can read the debug flag even when an early step
        // fails.
        prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);
        try {
            // The activity, context and placement are stored statically because the listeners
            // below run later and read these fields, not the arguments.
            adActivity = activity;
            uiContext = activity;
            placementA = actName;
            loadPlacement = actName;
            // A nonzero loadCount is what isPreloaded requires before it reports any ad as ready.
            loadCount++;
            // A null adProvider, meaning setProvider was never called, throws here and is caught
            // below.
            if (adProvider.equals(adMobKey)) {
                adMobInterstitialA = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitialA.setAdUnitId(adUnitA);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialA.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLeftApplication() {
                        // A click is counted twice: once under today's key for placementA, and
                        // once under the placement named by the "preceded" preference.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String countKey = "usable" + today.replace(dateSeparator,emptyString) + placementA;
                        long count = prefs.getLong(countKey, 0);
                        count++;
                        editor.putLong(countKey, count);
                        countKey = "usable" + today.replace(dateSeparator,emptyString) + prefs.getString("preceded",emptyString);
                        count = prefs.getLong(countKey, 0);
                        count++;
                        editor.putLong(countKey, count);
                        editor.apply();
                        // Reloads prefs from adActivity, which by now may be the activity of a
                        // later load.
                        prefs = adActivity.getSharedPreferences("minorities", MODE_PRIVATE);
                    }
                    @Override
                    public void onAdLoaded() {
                        // stay and actName are the values captured from this call, even when
                        // placementA has since been overwritten by a newer call.
                        if (adMobInterstitialA != null) {
                            showLoaded(adActivity,stay,actName);
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Load failures are only logged; the toast appears only when the
                        // "thavachelvan" preference is true. No retry happens.
                        System.out.println(i + errorSuffix);
                        if(prefs.getBoolean("thavachelvan",false)){
                            Toast.makeText(uiContext, i + errorSuffix, LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdOpened() {
                    }
                    @Override
                    public void onAdClosed() {
                    }
                });
                // Loading is asynchronous; showing happens in onAdLoaded, not here.
                adMobInterstitialA.loadAd(adRequest);
            } else if (adProvider.equals(facebookKey)) {
                // For Facebook the whole ad unit string is the placement id, with no splitting.
                facebookInterstitialA = new com.facebook.ads.InterstitialAd(activity, adUnitA);
                facebookInterstitialA.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("thavachelvan",false)){
                            Toast.makeText(uiContext, adError.getErrorMessage(), LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        if (facebookInterstitialA != null) {
                            showLoaded(adActivity,stay,actName);
                        }
                    }
                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // Same double click count as the AdMob onAdLeftApplication handler, keyed
                        // by placementA and by "preceded".
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String countKey = "usable" + today.replace(dateSeparator,emptyString) + placementA;
                        long count = prefs.getLong(countKey, 0);
                        count++;
                        editor.putLong(countKey, count);
                        countKey = "usable" + today.replace(dateSeparator,emptyString) + prefs.getString("preceded",emptyString);
                        count = prefs.getLong(countKey, 0);
                        count++;
                        editor.putLong(countKey, count);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("minorities", MODE_PRIVATE);
                    }
                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }
                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }
                });
                facebookInterstitialA.loadAd();
            } else if(adProvider.equals(unityKey)){
                // ad unit holds "gameId#placementId"
                String[] parts = adUnitA.split("#");
                unityGameIdA = "";
                unityPlacementA =  "";
                // Any other piece count, for example "abc" or "a#b#c", skips Unity and shows the
                // "septic" message in debug mode.
                if (parts.length == 2){
                    unityGameIdA = parts[0];
                    unityPlacementA = parts[1];
                    // Initializes only when the placement is not ready yet. If it is already
                    // ready, the ad is shown at once.
                    if(!UnityAds.isReady(unityPlacementA)){
                        // Only readiness of unityPlacementA triggers a show; ready events for
                        // other placements are ignored.
                        UnityAds.initialize(adActivity, unityGameIdA, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                if(placementId.equals(unityPlacementA)){
                                    showLoaded(adActivity,stay,actName);
                                }
                            }
                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }
                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Both COMPLETED and ERROR raise the "usable" counts for
                                // placementA and for "preceded"; SKIPPED changes nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String countKey = "usable" + today.replace(dateSeparator,emptyString) + placementA;
                                    long count = prefs.getLong(countKey, 0);
                                    count++;
                                    editor.putLong(countKey, count);
                                    countKey = "usable" + today.replace(dateSeparator,emptyString) + prefs.getString("preceded",emptyString);
                                    count = prefs.getLong(countKey, 0);
                                    count++;
                                    editor.putLong(countKey, count);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("minorities", MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String countKey = "usable" + today.replace(dateSeparator,emptyString) + placementA;
                                    long count = prefs.getLong(countKey, 0);
                                    count++;
                                    editor.putLong(countKey, count);
                                    countKey = "usable" + today.replace(dateSeparator,emptyString) + prefs.getString("preceded",emptyString);
                                    count = prefs.getLong(countKey, 0);
                                    count++;
                                    editor.putLong(countKey, count);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("minorities", MODE_PRIVATE);
                                }
                            }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if(prefs.getBoolean("thavachelvan",false)){
                                    Toast.makeText(uiContext, message, LENGTH_LONG).show();
                                }
                            }
                        },prefs.getBoolean("thavachelvan",false));
                    }else{
                        showLoaded(adActivity,stay,actName);
                    }
                }else{
                    if(prefs.getBoolean("thavachelvan",false)){
                        Toast.makeText(uiContext,prefs.getString("septic",emptyString), LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            // Catches only failures raised while setting up the load; exceptions thrown later
            // inside listener callbacks do not reach this block.
            System.out.println(ex.getMessage());
            if(prefs.getBoolean("thavachelvan",false)){
                Toast.makeText(uiContext, ex.getMessage(), LENGTH_LONG).show();
            }
        }
    }
    /**
     * Preloads the "B" ad without showing it; showPreloaded later shows it through showPending.
     * The network listeners here count clicks under placementB.
     */
    public static void preload(String adUnitB, Activity activity, String actTag){
        // Set before the try for the same reason as in loadAndShow: the catch reads the debug flag
        // from it.
        prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);
        try {
            adActivity = activity;
            uiContext = activity;
            placementB = actTag;
            loadPlacement = actTag;
            // Marks that a load was requested, which isPreloaded needs before it checks the B
            // object.
            loadCount++;
            if (adProvider.equals(adMobKey)) {
                adMobInterstitialB = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitialB.setAdUnitId(adUnitB);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialB.setAdListener(new com.google.android.gms.ads.AdListener() {
                    // Nothing is shown on load; callers poll isPreloaded and then call
                    // showPreloaded.
                    @Override
                    public void onAdLoaded() {
                    }
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("thangam", i + errorSuffix);
                        if(prefs.getBoolean("thavachelvan",false)){
                            Toast.makeText(uiContext, i + errorSuffix, LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdClosed() {
                    }
                    @Override
                    public void onAdLeftApplication() {
                        // Same double click count as the A listener, but keyed by placementB.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String countKey = "usable" + today.replace(dateSeparator,emptyString) + placementB;
                        long count = prefs.getLong(countKey, 0);
                        count++;
                        editor.putLong(countKey, count);
                        countKey = "usable" + today.replace(dateSeparator,emptyString) + prefs.getString("preceded",emptyString);
                        count = prefs.getLong(countKey, 0);
                        count++;
                        editor.putLong(countKey, count);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("minorities", MODE_PRIVATE);
                    }
                    @Override
                    public void onAdOpened() {
                    }
                });
                adMobInterstitialB.loadAd(adRequest);
            } else if (adProvider.equals(facebookKey)){

                // As with the A slot, the whole ad unit is the Facebook placement id.
                facebookInterstitialB = new com.facebook.ads.InterstitialAd(activity, adUnitB);
                facebookInterstitialB.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("thangam",adError.getErrorMessage() + errorSuffix);
                        if(prefs.getBoolean("thavachelvan",false)){
                            Toast.makeText(uiContext, adError.getErrorMessage(), LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }
                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String countKey = "usable" + today.replace(dateSeparator,emptyString) + placementB;
                        long count = prefs.getLong(countKey, 0);
                        count++;
                        editor.putLong(countKey, count);
                        countKey = "usable" + today.replace(dateSeparator,emptyString) + prefs.getString("preceded",emptyString);
                        count = prefs.getLong(countKey, 0);
                        count++;
                        editor.putLong(countKey, count);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("minorities", MODE_PRIVATE);
                    }
                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }
                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }
                });
                facebookInterstitialB.loadAd();
            }else if(adProvider.equals(unityKey)){
                // ad unit holds "gameId#placementId"
                String[] parts = adUnitB.split("#");
                unityGameIdB = "";
                unityPlacementB =  "";
                // Unlike loadAndShow, a malformed ad unit is skipped silently here, with no toast.
                if (parts.length == 2){
                    unityGameIdB = parts[0];
                    unityPlacementB = parts[1];
                    // If the placement is already ready, nothing else happens; the ad waits for
                    // showPreloaded.
                    if(!UnityAds.isReady(unityPlacementB)){
                        UnityAds.initialize(adActivity, unityGameIdB, new IUnityAdsListener() {
                            // Readiness is not acted on; isPreloaded asks UnityAds.isReady
                            // directly.
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }
                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }
                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Counts COMPLETED and ERROR finishes as clicks under placementB
                                // and "preceded", matching the A slot.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String countKey = "usable" + today.replace(dateSeparator,emptyString) + placementB;
                                    long count = prefs.getLong(countKey, 0);
                                    count++;
                                    editor.putLong(countKey, count);
                                    countKey = "usable" + today.replace(dateSeparator,emptyString) + prefs.getString("preceded",emptyString);
                                    count = prefs.getLong(countKey, 0);
                                    count++;
                                    editor.putLong(countKey, count);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("minorities", MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String countKey = "usable" + today.replace(dateSeparator,emptyString) + placementB;
                                    long count = prefs.getLong(countKey, 0);
                                    count++;
                                    editor.putLong(countKey, count);
                                    countKey = "usable" + today.replace(dateSeparator,emptyString) + prefs.getString("preceded",emptyString);
                                    count = prefs.getLong(countKey, 0);
                                    count++;
                                    editor.putLong(countKey, count);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("minorities", MODE_PRIVATE);
                                }
                            }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if(prefs.getBoolean("thavachelvan",false)){
                                    Toast.makeText(uiContext, message, LENGTH_LONG).show();
                                }
                            }
                        },prefs.getBoolean("thavachelvan",false));
                    }
                }

            }else{
                // Reached only when adProvider matches none of the three network keys.
                if(prefs.getBoolean("thavachelvan",false)){
                    Toast.makeText(uiContext, uiContext.getSharedPreferences("minorities", MODE_PRIVATE).getString("septic",emptyString), LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("thangam",ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("thavachelvan",false)){
                Toast.makeText(uiContext, ex.getMessage(), LENGTH_LONG).show();
            }
        }
    }
    /**
     * Reports whether the B ad can be shown to this activity. It is false before any load, false
     * when the caller's class differs from the last loading activity, and false when the B object
     * is missing; otherwise the network's own readiness check decides.
     */
    public static boolean isPreloaded(Activity activity){
        if(adActivity == null){
            return false;
        }
        if(activity == null){
            return false;
        }
        prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);
        // Compares local class names, so a load started on another screen makes this false even
        // when the ad is ready.
        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            // Before any load since init, a B object left from an earlier load is not reported.
            if(loadCount == 0){
                return false;
            }
            if (adProvider.equals(adMobKey)) {
                if(adMobInterstitialB == null){
                    return false;
                }
                // Asks the AdMob SDK whether the B interstitial finished loading.
                return adMobInterstitialB.isLoaded();
            } else if (adProvider.equals(facebookKey)){
                if(facebookInterstitialB == null){
                    return false;
                }
                return facebookInterstitialB.isAdLoaded();
            } else if(adProvider.equals(unityKey)){
                // Clears the "A" Unity ids; readiness is checked only for the "B" placement held
                // in unityPlacementB.
                unityGameIdA = "";
                unityPlacementA =  "";
                return UnityAds.isReady(unityPlacementB);
            }else{
                if(prefs.getBoolean("thavachelvan",false)){
                    Toast.makeText(appContext, prefs.getString("septic",emptyString), LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception ex) {
            // Any exception, such as a null adProvider, is logged and reported as not loaded.
            Log.e("thangam",ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("thavachelvan",false)){
                Toast.makeText(appContext, ex.getMessage(), LENGTH_LONG).show();
            }
            return false;
        }
    }
    /**
     * Shows the preloaded "B" ad. showOnLoad is set to false first, as showPending may run later
     * from handleResult and reads it to pick B over A. A null adActivity throws and ends in
     * the catch.
     */
    public static void showPreloaded(Activity activity,long stay,String adPlacement){
        // prefs is fetched before the try so the catch can read the debug flag.
        prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);
        showOnLoad = false;
        try {
            pendingActivity = activity;
            // Stores the application context that isPreloaded and showPending use for their
            // toasts.
            appContext = activity.getApplicationContext();

            // Refuses to show when the caller is a different activity class from the one that
            // preloaded, and shows the "vitamins" message in debug mode.
            if (!adActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                if(prefs.getBoolean("thavachelvan",false)){
                    Toast.makeText(appContext, prefs.getString("vitamins",emptyString), LENGTH_LONG).show();
                }
                return;
            }
            // Recorded before the show; nothing is reset if the show later fails.
            shownPlacement = adPlacement;

            // Counts the show under today's key for this placement and under the "preceded"
            // placement, as in showLoaded.
            SharedPreferences.Editor editor = prefs.edit();
            String today = (new Date(System.currentTimeMillis())).toString();
            String countKey = "vishesh" + today.replace(dateSeparator,emptyString) + adPlacement;
            long count = prefs.getLong(countKey, 0);
            count++;
            editor.putLong(countKey, count);
            countKey = "vishesh" + today.replace(dateSeparator,emptyString) + prefs.getString("preceded",emptyString);
            count = prefs.getLong(countKey, 0);
            count++;
            editor.putLong(countKey, count);
            editor.apply();
            prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);

            // A nonzero stay opens obstetrics first. The ad shows only when handleResult later sees
            // this request code with RESULT_OK; zero shows it at once.
            if(stay != 0){
                // Passes the stay value as "stayed" and the "concerns" preference to the
                // obstetrics activity.
                Intent intent = new Intent(appContext,obstetrics.class);
                intent.putExtra("stayed",stay);
                intent.putExtra("concerns",prefs.getString("concerns",emptyString));
                // activityRequestCode is read once in init and must match what handleResult checks.
                pendingActivity.startActivityForResult(intent,activityRequestCode);
            }else{
                // With zero stay the B ad is shown at once, because showOnLoad was cleared above.
                showPending();
            }
        } catch (Exception ex) {
            Log.e("thangam",ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("thavachelvan",false)){
                Toast.makeText(appContext, ex.getMessage(), LENGTH_LONG).show();
            }
        }
    }
    /**
     * For AdMob, the references are only dropped to null. For Facebook, destroy is called but the
     * fields still point at the destroyed objects. Unity needs no cleanup here.
     */
    public static void release(Activity activity){
        try {
            // The null check avoids calling equals on a provider that was never set.
            if(adProvider != null){
                if (adProvider.equals(adMobKey)) {
                    if (adMobInterstitialB != null) {
                        adMobInterstitialB = null;
                    }
                    if (adMobInterstitialA != null) {
                        adMobInterstitialA = null;
                    }
                } else if (adProvider.equals(facebookKey)) {
                    if (facebookInterstitialB != null) {
                        facebookInterstitialB.destroy();
                    }
                    if (facebookInterstitialA != null) {
                        facebookInterstitialA.destroy();
                    }
                } else if(adProvider.equals(unityKey)){

                }else {
                    // Reached only when a provider is set but matches none of the keys.
                    if(prefs.getBoolean("thavachelvan",false)){
                        Toast.makeText(activity, prefs.getString("septic",emptyString), LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("thangam",ex.getMessage());
            if(prefs.getBoolean("thavachelvan",false)){
                Toast.makeText(activity, ex.getMessage(), LENGTH_LONG).show();
            }
        }

    }
    /**
     * Shows the "A" ad right after it loads. showOnLoad is true so that showPending, possibly
     * reached later through handleResult, picks A.
     */
    public static void showLoaded(Activity activity,long stay,String adPlacement){
        // Usually called from a listener once the A ad loads, so the activity is the one captured
        // at load time.
        prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);
        showOnLoad = true;

        try {
            // Shows are counted before the ad actually appears, so a deferred show that never
            // happens still counts.
            shownPlacement = adPlacement;

            // The show is counted under today's "vishesh" key for adPlacement and again under the
            // "preceded" placement. For example, placement "home" raises both that counter and the
            // "preceded" one by 1.
            SharedPreferences.Editor editor = prefs.edit();
            String today = (new Date(System.currentTimeMillis())).toString();
            String countKey = "vishesh" + today.replace(dateSeparator,emptyString) + adPlacement;
            long count = prefs.getLong(countKey, 0);
            count++;
            editor.putLong(countKey, count);
            countKey = "vishesh" + today.replace(dateSeparator,emptyString) + prefs.getString("preceded",emptyString);
            count = prefs.getLong(countKey, 0);
            count++;
            editor.putLong(countKey, count);
            editor.apply();
            prefs = activity.getSharedPreferences("minorities", MODE_PRIVATE);

            if(stay != 0){
                // Stores the "trainers" value in "geophysics" before obstetrics opens; showPending
                // overwrites it with "casinos" just before the ad is shown.
                prefs.edit().putString("geophysics",prefs.getString("trainers",emptyString)).apply();
                // Uses uiContext, the activity of the most recent load, to build the intent.
                Intent intent = new Intent(uiContext,obstetrics.class);
                intent.putExtra("stayed",stay);
                intent.putExtra("concerns",prefs.getString("concerns",emptyString));
                // Launched from adActivity: handleResult must be called from that activity's result
                // handling.
                adActivity.startActivityForResult(intent,activityRequestCode);
            }else{
                // With zero stay the A ad is shown at once, because showOnLoad was set to true
                // above.
                showPending();
            }
        } catch (Exception ex) {
            Log.e("thangam",ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("thavachelvan",false)) {
                Toast.makeText(uiContext, ex.getMessage(), LENGTH_LONG).show();
            }
        }
    }
    /**
     * Must be forwarded from onActivityResult of the activity that launched obstetrics. Any other
     * request code, or a result other than RESULT_OK such as a cancel, drops the pending show;
     * data is ignored.
     */
    static void handleResult(int requestCode,int resultCode,Intent data){
        if(requestCode == activityRequestCode){
            if(resultCode == RESULT_OK) {
                showPending();
            }
        }
    }
    /**
     * Shows whichever interstitial showOnLoad selects for the current network. It relies on the
     * static prefs, adActivity and showOnLoad set by the last showPreloaded or showLoaded, and does
     * nothing when the selected ad object is null.
     */
    static void showPending(){
        try {
            // The "casinos" value is copied into "geophysics" right before each show, replacing
            // what showLoaded stored there.
            String shownState = prefs.getString("casinos",emptyString);
            if (adProvider.equals(adMobKey)) {
                // A null slot object means the ad was never loaded or was released, and then
                // nothing is shown or written.
                if (showOnLoad) {
                    if (adMobInterstitialA != null) {
                        prefs.edit().putString("geophysics",shownState).apply();
                        adMobInterstitialA.show();
                    }
                } else {
                    if (adMobInterstitialB != null) {
                        prefs.edit().putString("geophysics",shownState).apply();
                        adMobInterstitialB.show();
                    }
                }
            } else if (adProvider.equals(facebookKey)) {
                if (showOnLoad) {
                    if (facebookInterstitialA != null) {
                        prefs.edit().putString("geophysics",shownState).apply();
                        facebookInterstitialA.show();
                    }
                } else {
                    if (facebookInterstitialB != null) {
                        prefs.edit().putString("geophysics",shownState).apply();
                        facebookInterstitialB.show();
                    }
                }
            }else if(adProvider.equals(unityKey)){
                // Unity is shown without a readiness check; the network handles a placement that
                // is not ready.
                if(showOnLoad){
                    prefs.edit().putString("geophysics",shownState).apply();
                    UnityAds.show(adActivity,unityPlacementA);
                }else{
                    prefs.edit().putString("geophysics",shownState).apply();
                    UnityAds.show(adActivity,unityPlacementB);
                }
            }else {
                if(prefs.getBoolean("thavachelvan",false)) {
                    Toast.makeText(appContext,prefs.getString("septic",emptyString), LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            // A null adProvider or prefs ends up here, before anything is shown.
            Log.e("thangam",e.getMessage());
            if(prefs.getBoolean("thavachelvan",false)) {
                Toast.makeText(appContext, e.getMessage(), LENGTH_LONG).show();
            }
        }
    }
}
