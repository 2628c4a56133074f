/*
 * Shows a swipeable gallery of bundled wallpaper images with a full-size preview and three buttons
 * that set the selected image as wallpaper, save it to Downloads, or share it through a chooser.
 * onCreate first decodes a bundled resource into the "minorities" preferences, reads its keys and
 * settings back from there, builds the gallery, and then picks the ad settings: a JSON copy stored
 * in preferences, or the Firebase node named by remotePathPrefix plus the "viraj" value.
 * applyConfig, showInterstitial, the adapter's getView and onResume each read that stored JSON and
 * pass its ad fields to seal, gated by daily counts and preference flags. Preview decoding runs
 * off the UI thread in ImageLoadTask, which hands its bitmap back through the static setters.
 */
package com.cat.wallpaper.catbestwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that is both the gallery's selection listener and the click handler for its three
 * buttons; every string setting below is filled in onCreate, so those fields hold nothing useful
 * until onCreate has run.
 */
public class booster extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
    private ImageView previewView;
    private Gallery gallery;
    /**
     * Preview bitmap now in the view; the next successful decode recycles it before replacing it,
     * so no other code should keep a reference to it.
     */
    private Bitmap currentBitmap;
    /**
     * Running preview decode, or null; onItemSelected cancels an unfinished one before starting
     * the next, and onDestroy cancels it too.
     */
    private ImageLoadTask loaderTask;
    /**
     * Name taken from R.array.fellows at the saved position; saveWallpaper sets it and
     * finishDownload reads it to build the stored path.
     */
    String selectedName;

    String ironicKey;
    String colonyKey;
    String implementKey;
    String ecardKey;
    String empty;
    String defaultNumber;
    String dismissalKey;
    String makeKey;
    String casinosKey;
    String zarirKey;
    String paintKey;
    String describedKey;
    String violatingKey;
    String alphaKey;
    /**
     * These pieces of file names, paths, MIME type and resource type come from preferences in
     * onCreate; shareWallpaper, saveWallpaper and registerMedia join them, so changing one changes
     * every path built from it.
     */
    String pathSeparator;
    String albumPrefix;
    String fileNamePart;
    String cacheSubdir;
    String mimeMajor;
    String pranayKey;
    String thenceKey;
    String fileExtension;
    String resourceType;
    String dateAddedKey;
    String tastyKey;
    String standingKey;
    String chooserTitle;
    String breakfastSuffix;
    /**
     * Parsed from the "jyran" preference; a stored config counter at or above it lets applyConfig
     * run when the remote node can't be used.
     */
    long threshold;


    String ranganathKey;
    String trialsValue;
    String neededKey;
    long neighborCount;
    String trainersKey;

    /**
     * Drawn once per onCreate in 1..maxRoll; applyConfig compares it with the config's history
     * value to decide whether "undermine" is cleared.
     */
    long randomRoll = 0;
    /**
     * Parsed from the same "jyran" key as threshold, so both hold the same number when it fits an
     * int; it bounds every random draw and is passed as the compress quality in shareWallpaper.
     */
    int maxRoll;
    /**
     * Records which button asked for permission, 1 for save and 2 for share, so
     * onRequestPermissionsResult can resume that action.
     */
    int pendingAction;
    /**
     * Both lists are matched by index: the gallery shows thumbnailIds, while preview, wallpaper,
     * save and share read wallpaperIds at the same position, so both must resolve in the same
     * order and count.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    String remotePathPrefix;
    String aksharKey;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    String departureKey;

    /**
     * Counts onResume calls since onCreate; the first resume does nothing, later ones may preload
     * an ad.
     */
    long resumeCount = 0;
    /**
     * Interstitial attempts started from getView; zero selects the first-time threshold (learned),
     * any other value the repeat threshold (pubmed).
     */
    long interstitialCount = 0;
    estimated mLocalConfig ;
    /**
     * Not assigned in this class, so permission requests carry the int default 0.
     */
    int requestCode;
    /**
     * When true, a selection starts no preview decode; nothing in this class sets it.
     */
    boolean suppressPreview = false;
    /**
     * Counter stored with the local config under "catalytic"; 0 means no config has been stored
     * yet.
     */
    Long savedCatalytic;


    bluetooth remoteWrapper;
    estimated configDraft;
    estimated currentConfig;
    FirebaseDatabase database;
    DatabaseReference remoteRef;
    /**
     * Value of the remote "dubai" child; null until the single read completes.
     */
    Long remoteCount;
    /**
     * Set once the remote read finishes, whether it succeeded or was cancelled.
     */
    boolean remoteLoaded;
    bluetooth remoteConfig;
    bluetooth remoteBackup;
    /**
     * Number of getView calls since the last interstitial attempt; compared against learned or
     * pubmed.
     */
    int scrollCount = 0;
    boolean tablesLoaded;
    String spareKey;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The counters restart here because each onCreate begins a new instance; onResume relies
        // on resumeCount starting at 0.
        resumeCount = 0;
        interstitialCount = 0;

        // All state lives in the "minorities" preferences file; mode 0 is MODE_PRIVATE.
        prefs = getSharedPreferences("minorities", 0);
        editor = prefs.edit();
        // loadStrings has to run before these reads, because it writes the values they fetch; any
        // key it doesn't supply falls back to empty.
        loadStrings();
        empty = "";
        defaultNumber =            prefs.getString("overhaul", empty);
        dismissalKey =             prefs.getString("dismissal", empty);
        neededKey =                prefs.getString("needing", empty);
        aksharKey =                prefs.getString("akshar", empty);
        ranganathKey =             prefs.getString("ranganath", empty);
        trialsValue =                 prefs.getString("trials", empty);
        alphaKey =                 prefs.getString("alpha", empty);
        violatingKey =             prefs.getString("violating", empty);
        describedKey =             prefs.getString("described", empty);
        paintKey =                 prefs.getString("paint", empty);
        zarirKey =                 prefs.getString("zarir", empty);
        ecardKey =                 prefs.getString("ecard", empty);
        implementKey =             prefs.getString("implement", empty);
        colonyKey =                prefs.getString("colony", empty);

        remotePathPrefix =         prefs.getString("listen", empty);

        casinosKey =               prefs.getString("casinos", empty);
        trainersKey =              prefs.getString("trainers", empty);
        makeKey =                  prefs.getString("make", empty);
        pranayKey =                prefs.getString("pranay", empty);
        thenceKey =                prefs.getString("thence", empty);
        mimeMajor =                prefs.getString("kalamazoo", empty);
        cacheSubdir =              prefs.getString("quicker", empty);
        fileNamePart =             prefs.getString("kirik", empty);
        albumPrefix =             prefs.getString("curtains", empty);
        ironicKey =                prefs.getString("ironic", empty);
        pathSeparator =            prefs.getString("maya", empty);
        fileExtension =            prefs.getString("diocese", empty);
        breakfastSuffix =          prefs.getString("breakfast", empty);
        tastyKey =                 prefs.getString("tasty", empty);
        dateAddedKey =             prefs.getString("flyers", empty);
        departureKey =             prefs.getString("departure", empty);
        standingKey =              prefs.getString("standing", empty);

        resourceType =             prefs.getString("shortest", empty);
        chooserTitle =             prefs.getString("stamford", empty);
        // Long.parseLong throws NumberFormatException if "jyran" and the "overhaul" fallback are
        // both missing or not numeric, so onCreate depends on the decoded resource providing them.
        threshold =                Long.parseLong(prefs.getString("jyran",defaultNumber));
        neighborCount =            Long.parseLong(prefs.getString("neighbor",defaultNumber));

        // Same key as threshold, parsed as int; Random.nextInt below requires it to be positive.
        maxRoll =                   Integer.parseInt(prefs.getString("jyran",defaultNumber));

        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        scrollCount = 0;
        // seal is initialised with this activity before any ad call below or in applyConfig
        // reaches it.
        seal.init(this);
        // nextInt(maxRoll) gives 0..maxRoll-1, so the +1 shifts the roll into 1..maxRoll; with
        // maxRoll 100, a draw of 99 becomes 100.
        randomRoll = new Random().nextInt(maxRoll)+1;
        this.editor = this.prefs.edit();

        // Per-launch bookkeeping: "baroque" counts launches across runs, while "backing",
        // "handbook" and "moldova" restart at zero on every launch.
        this.editor.putString("geophysics", trialsValue);
        this.editor.putLong("baroque", 1 + this.prefs.getLong("baroque", 0));
        this.editor.putLong("backing", 0);
        this.editor.putLong("handbook", 0);
        this.editor.putLong("moldova", 0);

        // Each key built as "arch" plus a placement name gets its own independent roll in
        // 1..maxRoll for this launch.
        int value = new Random().nextInt(maxRoll)+1; ;
        this.editor.putLong("arch"+aksharKey, value);
        value = new Random().nextInt(maxRoll)+1; ;
        this.editor.putLong("arch"+ranganathKey, value);
        value = new Random().nextInt(maxRoll)+1; ;
        this.editor.putLong("arch"+alphaKey, value);
        value = new Random().nextInt(maxRoll)+1; ;
        this.editor.putLong("arch"+violatingKey, value);
        value = new Random().nextInt(maxRoll)+1; ;
        this.editor.putLong("arch"+paintKey, value);
        value = new Random().nextInt(maxRoll)+1; ;
        this.editor.putLong("arch"+zarirKey, value);
        value = new Random().nextInt(maxRoll)+1; ;
        this.editor.putLong("arch"+implementKey, value);
        value = new Random().nextInt(maxRoll)+1; ;
        this.editor.putLong("arch"+colonyKey, value);

        // "undermine" starts true on every launch; applyConfig may clear it, and every ad gate in
        // this class requires it.
        this.editor.putBoolean("undermine", true);
        // "thavachelvan" starts false each launch; only applyConfig sets it true, and it decides
        // whether error toasts appear.
        this.editor.putBoolean("thavachelvan", false);
        this.editor.putString("concerns",
                this.prefs.getString("valet", empty));
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the reads that follow see these values.
        this.editor.apply();

        this.prefs = getSharedPreferences("minorities", 0);
        // The gallery is built before the config branch, so it exists even if ad setup fails.
        setupViews();
        Gson gSon = new Gson();
        String json = this.prefs.getString("thought", empty);
        remoteWrapper = new bluetooth();
        savedCatalytic = 0L;
        // A stored JSON config means an earlier run saved one; its counter is then read from
        // "catalytic".
        if(!json.equals(empty)){
            remoteWrapper.noisy =
                    gSon.fromJson(json, estimated.class);
            savedCatalytic = prefs.getLong("catalytic",0);
            remoteWrapper.dubai = savedCatalytic;
        }
        // With no stored config (or a stored counter of 0) a default is built from the decoded
        // preferences and saved, and the counter is treated as threshold so the fallback paths
        // below can still apply it.
        if(savedCatalytic==0){
            this.saveLocalConfig();
            savedCatalytic = threshold;
        }
        // Offline, only the stored config is used, and only when its counter has reached
        // threshold.
        if(!this.isNetworkAvailable())
        {
            if(savedCatalytic >= threshold)
                this.applyConfig();


        }
        else
        {
            try
            {
                // Firebase is used only when Play Services reports SUCCESS; otherwise the stored
                // config is the fallback.
                if(this.isPlayServicesAvailable(this))
                {
                    remoteCount = null;
                    this.database = FirebaseDatabase.getInstance();
                    this.remoteRef =
                            this.database.getReference(this.remotePathPrefix+
                                    this.prefs.getString("viraj", empty)
                            ).child("dubai");
                    remoteLoaded = false;
                    // One-shot read of the "dubai" child under the node remotePathPrefix plus
                    // "viraj".
                    this.database.getReference(this.remotePathPrefix+
                            this.prefs.getString("viraj", empty)
                    ).child("dubai").addListenerForSingleValueEvent(new ValueEventListener()
                    {
                        public void onDataChange(DataSnapshot dataSnapshot)
                        {
                            remoteLoaded = true;
                            remoteCount = dataSnapshot.getValue(Long.class);
                            // A missing remote counter means the node is empty: pushConfig writes
                            // the default there and the counter is taken as threshold.
                            if(remoteCount ==null){
                                pushConfig();
                                remoteCount = threshold;
                            }
                            // Equal counters mean the stored copy matches the remote one, so it is
                            // applied without downloading the node; e.g. saved 5 and remote 5.
                            if(remoteCount.equals(savedCatalytic)){
                                applyConfig();
                            }
                            else if(remoteCount == 999 && savedCatalytic>=threshold)
                            {
                                // A remote counter of 999 together with a saved counter at or
                                // above threshold also keeps the stored copy.
                                applyConfig();
                            }
                            else {
                                // Any other counter downloads the whole node, stores it and then
                                // applies it; e.g. saved 5 and remote 6.
                                fetchRemoteConfig();
                            }
                        }

                        // A failed read falls back as the offline path does; the error text is
                        // shown only while "thavachelvan" is set.
                        public void onCancelled(DatabaseError error)
                        {
                            remoteLoaded = true;
                            if(getSharedPreferences("minorities", 0)
                                    .getBoolean("thavachelvan", false))
                                Toast.makeText(booster.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            if(savedCatalytic>=threshold)
                                applyConfig();
                        }
                    });


                }
                else {
                    if(getSharedPreferences("minorities", 0)
                            .getBoolean("thavachelvan", false))
                        Toast.makeText(this, "smallest", Toast.LENGTH_LONG).show();
                    if(savedCatalytic>=threshold)
                        applyConfig();
                }
            }
            catch (Exception ex)
            {
                // Any exception during Firebase setup also falls back to the stored config under
                // the same threshold check.
                if(getSharedPreferences("minorities", 0)
                        .getBoolean("thavachelvan", false))
                    Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
                if(savedCatalytic>=threshold)
                    applyConfig();
            }
        }

    }

    private void requestStoragePermission()
    {
        // The answer arrives in onRequestPermissionsResult, which looks only at the first result.
        ActivityCompat.requestPermissions(this,new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                this.requestCode);
    }

    /**
     * Builds the default config from the decoded preferences and writes it, with threshold as its
     * counter, over the whole node remotePathPrefix plus "viraj", so a later read of its "dubai"
     * child returns threshold.
     */
    private void pushConfig()
    {
        this.configDraft = new estimated();
        // Each Long.parseLong throws NumberFormatException when its preference is missing, because
        // the fallback is empty.
        this.configDraft.history =
                Long.parseLong(this.prefs.getString("mustafa", empty));
        this.configDraft.debates = 0;
        this.configDraft.learned =
                Long.parseLong(this.prefs.getString("billings", empty));
        this.configDraft.pubmed =
                Long.parseLong(this.prefs.getString("doomed", empty));
        this.configDraft.generate =
                Long.parseLong(this.prefs.getString("lingere", empty));
        this.configDraft.galav =
                this.prefs.getString("apart", empty);
        this.configDraft.bolton =
                this.prefs.getString("chem", empty);
        this.configDraft.stirring =
                this.prefs.getString("piedmont", empty);
        this.configDraft.golf =
                pranayKey;
        // All eight offset slots start empty; in this class only offset21 and offset22 are ever
        // read back.
        this.configDraft.offset11 = empty;
        this.configDraft.offset12 = empty;
        this.configDraft.offset21 = empty;
        this.configDraft.offset22 = empty;
        this.configDraft.offset31 = empty;
        this.configDraft.offset32 = empty;
        this.configDraft.offset41 = empty;
        this.configDraft.offset42 = empty;
        bluetooth bluetooth1  = new bluetooth();
        bluetooth1.dubai = threshold;
        bluetooth1.noisy =  this.configDraft;
        // setValue replaces everything under that node, not only the fields set here.
        this.database.getReference(
                this.remotePathPrefix+
                        this.prefs.getString("viraj", empty)
        ).setValue(bluetooth1);


    }

    /**
     * Builds the same default as pushConfig but keeps it locally as JSON under "thought" with
     * threshold under "catalytic"; the two builders need to stay in step so local and remote
     * defaults match.
     */
    private void saveLocalConfig()
    {

        this.configDraft = new estimated();
        this.configDraft.history =
                Long.parseLong(this.prefs.getString("mustafa", empty));
        this.configDraft.debates = 0;
        this.configDraft.learned =
                Long.parseLong(this.prefs.getString("billings", empty));
        this.configDraft.pubmed =
                Long.parseLong(this.prefs.getString("doomed", empty));
        this.configDraft.generate =
                Long.parseLong(this.prefs.getString("lingere", empty));
        this.configDraft.galav =
                this.prefs.getString("apart", empty);
        this.configDraft.bolton =
                this.prefs.getString("chem", empty);
        this.configDraft.stirring =
                this.prefs.getString("piedmont", empty);
        this.configDraft.golf =
                pranayKey;
        this.configDraft.offset11 = empty;
        this.configDraft.offset12 = empty;
        this.configDraft.offset21 = empty;
        this.configDraft.offset22 = empty;
        this.configDraft.offset31 = empty;
        this.configDraft.offset32 = empty;
        this.configDraft.offset41 = empty;
        this.configDraft.offset42 = empty;
        Gson gSon = new Gson();
        String json = gSon.toJson(this.configDraft);
        this.editor.putLong("catalytic",threshold);
        this.editor.putString("thought", json);
        this.editor.apply();
        this.prefs = getSharedPreferences("minorities", 0);

    }

    /**
     * Downloads the whole node and, when it exists, replaces the stored JSON and counter with the
     * remote ones before applying them, so the next launch can compare counters without
     * downloading again.
     */
    private void fetchRemoteConfig() {
        this.database.getReference(
                this.remotePathPrefix+
                        this.prefs.getString("viraj", empty)
        ).addListenerForSingleValueEvent(new ValueEventListener()
        {
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                remoteConfig = null ;
                remoteConfig =
                        dataSnapshot.getValue(bluetooth.class);

                // A null value leaves the stored config untouched and applies nothing.
                if(remoteConfig!=null){
                    editor = prefs.edit();
                    Gson gSon = new Gson();
                    String json = gSon.toJson(remoteConfig.noisy);
                    editor.putString("thought", json);
                    editor.putLong("catalytic", remoteConfig.dubai);
                    editor.apply();
                    prefs = getSharedPreferences("minorities", 0);
                    applyConfig();
                }

            }

            // A cancelled read here always shows a toast, unlike the handler in onCreate, and
            // applies nothing.
            public void onCancelled(DatabaseError error)
            {
                Toast.makeText(booster.this, "hatred",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the stored config and, unless its golf value equals makeKey, checks two placements:
     * the alphaKey placement may load and show at once, while the violatingKey placement is only
     * preloaded for showInterstitial or onResume to use later.
     */
    private void applyConfig()
    {
        // Needs a stored "thought" JSON; callers get here after saveLocalConfig or
        // fetchRemoteConfig stored one or an earlier run left one.
        this.currentConfig = new Gson().fromJson(this.prefs.getString("thought", empty), estimated.class);

        // A roll above history turns "undermine" off for the rest of this launch, which closes
        // every ad gate; e.g. history 30 with a roll of 45 blocks ads, a roll of 12 keeps them.
        if(randomRoll>this.currentConfig.history){
            this.editor.putBoolean("undermine", false);
            this.editor.apply();
            this.prefs = getSharedPreferences("minorities", 0);
        }
        // When golf matches makeKey no ad is requested, and the error toasts are enabled instead.
        if(currentConfig.golf.equals(makeKey))
        {
            this.editor.putBoolean("thavachelvan", true);
            this.editor.apply();
            this.prefs = getSharedPreferences("minorities", 0);
        }
        else
        {
            // A missing offset21 becomes empty before favors reads it.
            if(currentConfig.offset21==null)
                currentConfig.offset21 = empty;
            favors ad = new favors(this.currentConfig.offset21);
            // The alphaKey block proceeds only when showsToday is below showCap, clicksToday below
            // clickCap, "open" below 1 and "undermine" true. isSessionDue must then also return
            // true.
            if (seal.showsToday(this, alphaKey) < ad.showCap)
            {
                long clicks = seal.clicksToday(this, alphaKey);
                long openCount = this.prefs.getLong("open", 0);
                if ((clicks < ad.clickCap) && (openCount < 1) &&
                        this.prefs.getBoolean("undermine", false))
                {

                    if(seal.isSessionDue(this, alphaKey,
                            ad.startSession, ad.everyNSessions, ad.rollCap)){
                        // Here and below, setProvider is called right before each request, so each
                        // placement's network is set just ahead of its load.
                        seal.setProvider(ad.network);
                        seal.loadAndShow(ad.adUnit, this, ad.waitMillis, alphaKey);

                    }
                }

            }

            // The violatingKey block uses offset22 under the same conditions, but without the
            // isSessionDue check.
            if(currentConfig.offset22==null)
                currentConfig.offset22 = empty;
            // Same null guard for offset22 as for offset21 above.
            favors ad2 = new favors(this.currentConfig.offset22);
            if (seal.showsToday(this, violatingKey) < ad2.showCap)
            {
                long clicks = seal.clicksToday(this, violatingKey);
                long openCount = this.prefs.getLong("open", 0);
                if ((clicks < ad2.clickCap) && (openCount < 1) &&
                        this.prefs.getBoolean("undermine", false))
                {

                    // Only a preload happens here; showInterstitial later shows it when
                    // isPreloaded reports true.
                    seal.setProvider(ad2.network);
                    seal.preload(ad2.adUnit, this, violatingKey);

                }
            }

        }

    }

    public boolean hasStoragePermission() {
        // Only write permission is checked; on API 23 and up onClick asks for permissions when it
        // is missing.
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * These static setters let ImageLoadTask store its results on the activity it was given.
     */
    static void setCurrentBitmap(booster owner, Bitmap bitmap) {
        owner.currentBitmap = bitmap;
    }

    static void setLoaderTask(booster owner, ImageLoadTask task) {
        owner.loaderTask = task;
    }

    /**
     * Streams the raw resource at position straight into setWallpaper without decoding it;
     * try-with-resources closes the stream, and only on success is the action recorded and
     * alliance started.
     */
    private void applyWallpaper(int position) {
        try (InputStream wallpaperStream = getResources().openRawResource(wallpaperIds.get(position))) {
            setWallpaper(wallpaperStream);

            setResult(RESULT_OK);

            finishWallpaperSet();
            return;

        } catch (IOException e) {
            // A failed set is only logged; the result stays unset and no activity starts.
            Log.e("garbage", e.getMessage());
        }

    }

    /**
     * && short-circuits, so isSessionDue is called only after every earlier check has passed, and
     * isPreloaded then decides whether showPreloaded runs.
     */
    private void showInterstitial() {
        // Re-reads the stored config on every call, so it uses whatever fetchRemoteConfig last
        // saved; like applyConfig it expects stored JSON.
        this.currentConfig = new Gson().fromJson(this.prefs.getString("thought", empty), estimated.class);
        if(currentConfig.offset22==null)
            currentConfig.offset22 = empty;
        favors ad2 = new favors(this.currentConfig.offset22);
        if (seal.showsToday(this, violatingKey) < ad2.showCap &&
                seal.clicksToday(this, violatingKey) < ad2.clickCap &&
                this.prefs.getLong("open", 0) < 1 &&
                this.prefs.getBoolean("undermine", false) &&
                seal.isSessionDue(this, violatingKey,
                        ad2.startSession,
                        ad2.everyNSessions, ad2.rollCap)
        )
        {
            // Nothing is loaded here; if no preloaded ad is ready this attempt shows nothing,
            // though getView has already reset its count.
            if(seal.isPreloaded(this))
                seal.showPreloaded(this,ad2.waitMillis,violatingKey);

        }

    }
    private void initWallpaperIds(){
        // 24 is only the initial capacity; the lists grow to match the arrays.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        Resources res = getResources();
        String packageName = getApplication().getPackageName();
        // R.array.fellows lists the full images and R.array.scrabble the thumbnails, each name
        // resolved against resourceType in this package.
        collectWallpaperIds(res, packageName, R.array.fellows, R.array.scrabble);
    }

    /**
     * Names that resolve to id 0 are skipped, which shifts every later index; if the two arrays
     * skip different entries, a thumbnail no longer lines up with its full image.
     */
    private void collectWallpaperIds(Resources res, String pkg, int wallpaperArrayId, int thumbArrayId) {
        String[] names = res.getStringArray(wallpaperArrayId);
        for (String string : names) {
            int resId = res.getIdentifier(string, resourceType, pkg);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }

        names = res.getStringArray(thumbArrayId);
        for (String string : names) {
            int resId = res.getIdentifier(string, resourceType, pkg);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }
    }

    /**
     * Records a wallpaper set: "tanay" is copied from "hriday", and "backing" (reset each launch)
     * and "jayanta" (kept across launches) both count up before alliance starts.
     */
    public void finishWallpaperSet()
    {
        this.editor = this.prefs.edit();
        this.editor.putString("tanay",this.prefs.getString("hriday", empty));
        this.editor.putLong("backing", 1 + this.prefs.getLong("backing",0));
        this.editor.putLong("jayanta", 1 + this.prefs.getLong("jayanta",0));
        this.editor.apply();
        this.prefs = getSharedPreferences("minorities", 0);
        Intent intent = new Intent(this, alliance.class);
        startActivity(intent);
    }

    /**
     * Records a download: "handbook" (reset each launch) and "devaraj" (kept across launches)
     * count up, and "tanay" gets a path that uses selectedName, so saveWallpaper must have run
     * first.
     */
    public void finishDownload()
    {


        this.editor = this.prefs.edit();
        // The stored string is "adsl" followed by the same tail that saveWallpaper joins after the
        // Downloads path and separator.
        this.editor.putString("tanay",this.prefs.getString("adsl", empty)+this.prefs.getString("pedestrian", empty)+albumPrefix+selectedName+fileNamePart+breakfastSuffix);
        this.editor.putLong("handbook", 1 + this.prefs.getLong("handbook",0));
        this.editor.putLong("devaraj", 1 + this.prefs.getLong("devaraj",0));
        this.editor.apply();
        this.prefs = getSharedPreferences("minorities", 0);

        Intent intent = new Intent(this, alliance.class);
        startActivity(intent);
        return;
    }

    /**
     * bates shares, cairns saves and salaries sets the wallpaper, each for the gallery's selected
     * position; on API 23 and above share and save first need write permission.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bates:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if(hasStoragePermission()){
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }
                    else{
                        // The action is remembered so the permission callback can finish it once
                        // access is granted.
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                }
                else{
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
            case R.id.cairns:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if(hasStoragePermission()){
                        // finishDownload runs only when saveWallpaper reports the copy done.
                        if (saveWallpaper(gallery.getSelectedItemPosition()))
                            finishDownload();
                    }
                    else{
                        pendingAction = 1;
                        requestStoragePermission();
                    }

                }
                else{
                    if (saveWallpaper(gallery.getSelectedItemPosition()))
                        finishDownload();
                }

                break;

            case R.id.salaries:
                // Setting the wallpaper needs no storage permission, so it runs directly.
                applyWallpaper(gallery.getSelectedItemPosition());
                break;

        }
    }

    /**
     * Decodes the full image, writes it as PNG into a subdirectory of the cache dir, then offers
     * it through FileProvider with read access granted to whichever app the user picks.
     */
    private void shareWallpaper(int position)
    {
        Resources res = getResources();
        InputStream wallpaperStream = res.openRawResource(wallpaperIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);
        try {
            wallpaperStream.close();
            File file = new File(getCacheDir(), cacheSubdir);
            file.mkdirs();
            // The name is the cache subdirectory, separator, then mimeMajor, fileNamePart and
            // fileExtension; the same name is rebuilt below for the Uri, so both must stay in
            // step.
            FileOutputStream fOut =  new FileOutputStream(file + pathSeparator + mimeMajor + fileNamePart + fileExtension);
            // PNG is lossless, so Android ignores the quality argument for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, maxRoll, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Share the file that has just been stored
        File imageFile = new File(getCacheDir(), cacheSubdir);
        // The authority string must match a provider declared for this app, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.cat.wallpaper.catbestwallpaper", new File(imageFile, mimeMajor + fileNamePart + fileExtension));

        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ContentResolver cR = getContentResolver();
            // The MIME type comes from the provider instead of being set by hand.
            String type = cR.getType(uri);
            intent.setDataAndType(uri, type);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }

    protected void onDestroy() {
        // seal is released before the parent teardown, and an unfinished preview decode is then
        // cancelled so it can't update the finished activity.
        seal.release(this);
        super.onDestroy();

        if (loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            loaderTask.cancel(true);
            loaderTask = null;
        }
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Fast scrolling selects many positions; cancelDecode stops the previous decode so only
        // the latest selection reaches the preview.
        if (loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            loaderTask.cancelDecode();
        }
        if (!suppressPreview) {
            loaderTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Gallery adapter over thumbnailIds whose positions double as item and id; its getView also
     * drives interstitial timing, since each call counts as scrolling.
     */
    private class ImageAdapter extends BaseAdapter {


        /** The parent context */
        booster owner;
        private LayoutInflater inflater;

        ImageAdapter(booster outer)
        {
            owner = outer;
            inflater = owner.getLayoutInflater();
        }

        public int getCount()
        {
            return owner.thumbnailIds.size();
        }

        public Object getItem(int position)
        {
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Every view request counts, including recycled and remeasured ones, so the counter
            // follows gallery activity rather than distinct images.
            scrollCount++;
            // The stored config is parsed on every call; with nothing stored, Gson returns null
            // for the empty string and no ad timing applies.
            currentConfig = new Gson().fromJson(prefs.getString("thought", empty), estimated.class);
            if(currentConfig!=null){

                if (interstitialCount == 0){
                    // The first attempt waits for more than learned+5 calls, e.g. learned 10 needs
                    // scrollCount 16; later attempts need only more than pubmed.
                    if ((owner.scrollCount -5) >currentConfig.learned){
                        owner.scrollCount=0;
                        interstitialCount += 1;
                        owner.showInterstitial();

                    }
                }
                else{
                    if (owner.scrollCount >currentConfig.pubmed){
                        owner.scrollCount=0;
                        interstitialCount += 1;
                        owner.showInterstitial();
                    }
                }

            }

            ImageView image;

            // if convertView's not recycled, initialize some attributes
            if (convertView == null) {
                image = (ImageView) inflater
                        .inflate(R.layout.shevantilal, parent, false);
            } else {
                image = (ImageView) convertView;
            }
            // Only the thumbnail is shown here; the full image at the same index is decoded on
            // selection.
            int sampleResId = owner.thumbnailIds.get(position);
            image.setImageResource(sampleResId);
            Drawable draw = image.getDrawable();
            if (draw != null) {
                draw.setDither(true);
            }
            else {
                Log.e("enquiry", String.format("stroll", sampleResId, position));
            }

            return image;
        }
    }

    /**
     * Decodes the selected full image on a background thread and installs it as the preview on the
     * UI thread, unless it was cancelled meanwhile.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options decodeOptions;
        booster owner;

        ImageLoadTask(booster outer) {
            owner = outer;
            decodeOptions = new BitmapFactory.Options();
            // ARGB_8888 with no dithering keeps full colour precision for the preview.
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode asks BitmapFactory to abort a decode in progress, and
            // cancel(true) also interrupts the worker thread.
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... args)
        {
            // A task cancelled before it starts skips decoding.
            if (isCancelled()) {
                return null;
            }
            Bitmap b = null;
            try {
                b = BitmapFactory.decodeResource(
                        owner.getResources(), owner.wallpaperIds.get(args[0]), decodeOptions
                );
            }
            catch (OutOfMemoryError e)
            {
                // Out of memory yields null, which onPostExecute ignores, leaving the previous
                // preview in place.
                b = null;
            }
            return b;
        }

        protected void onPostExecute(Bitmap b)
        {
            if (b == null) {
                return;
            }
            // A decode that finished after cancellation is recycled and discarded; mCancel
            // reflects requestCancelDecode.
            if (isCancelled() || decodeOptions.mCancel) {
                b.recycle();
                return;
            }
            // The previous preview is recycled just before the new bitmap replaces it in the view,
            // within the same UI-thread call.
            if (owner.currentBitmap != null) {
                owner.currentBitmap.recycle();
            }
            owner.previewView.setImageBitmap(b);

            booster.setCurrentBitmap(owner, b);
            Drawable draw = owner.previewView.getDrawable();
            draw.setFilterBitmap(true);
            draw.setDither(true);
            owner.previewView.postInvalidate();
            // Clearing loaderTask means no decode is pending, so the next selection starts without
            // cancelling anything.
            booster.setLoaderTask(owner, null);
        }
    }
    @Override
    protected void onResume(){
        // The first resume after onCreate does nothing; from the second on, the violatingKey
        // placement is preloaded again under the same gates as applyConfig, so an ad is ready for
        // showInterstitial.
        super.onResume();
        this.prefs = getSharedPreferences("minorities", 0);
        ++(this.resumeCount);
        if(this.resumeCount>1) {
            boolean show = false;
            if (this.resumeCount == 2) {
                show = true;
            }
            if (this.resumeCount > 2)
            {
                show = true;
            }

            if (!show)
            {
                this.finish();
            }
            if (show)
            {
                // currentConfig must already hold a parsed config here; applyConfig,
                // showInterstitial or getView set it.
                if(currentConfig.offset22==null)
                    currentConfig.offset22 = empty;
                favors ad2 = new favors(this.currentConfig.offset22);
                if (seal.showsToday(this, violatingKey) < ad2.showCap)
                {
                    long clicks = seal.clicksToday(this, violatingKey);
                    long openCount = this.prefs.getLong("open", 0);
                    if ((clicks < ad2.clickCap) && (openCount < 1) &&
                            this.prefs.getBoolean("undermine", false))
                    {

                        // When isPreloaded returns true, the calls run only if placementB is not
                        // violatingKey, and release runs before them.
                        if(seal.isPreloaded(this)){
                            if(!seal.placementB.equals(violatingKey)){
                                seal.release(this);
                                seal.setProvider(ad2.network);
                                seal.preload(ad2.adUnit, this, violatingKey);
                            }
                        }
                        else{
                            seal.setProvider(ad2.network);
                            seal.preload(ad2.adUnit, this, violatingKey);
                        }
                    }
                }

            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, which belongs to the first permission asked for,
        // write access; the pending save or share then runs for the current selection.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            if(pendingAction==1){
                if (saveWallpaper(gallery.getSelectedItemPosition()))
                    finishDownload();
            }
            if(pendingAction==2){
                shareWallpaper(gallery.getSelectedItemPosition());
            }

        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Activity results are handed to seal unchanged.
        seal.handleResult(requestCode, resultCode, data);

    }



    /**
     * Copies the raw bytes of the selected image into the public Downloads folder and registers
     * them with MediaStore; returns true only when the copy finishes.
     */
    private boolean saveWallpaper(int position)
    {
        Resources res = getResources();

        InputStream wallpaperStream = res.openRawResource(wallpaperIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);
        // The name comes from the same array as wallpaperIds and is resolved again below, so the
        // saved file holds the resource's own bytes.
        selectedName = getResources().getStringArray(R.array.fellows)[position];

        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Path is Downloads, separator, then "pedestrian", albumPrefix, selectedName, fileNamePart
        // and breakfastSuffix; finishDownload rebuilds the same tail.
        String fileName = path + pathSeparator + this.prefs.getString("pedestrian",empty)+ albumPrefix + selectedName + fileNamePart + breakfastSuffix;

        File file = new File(fileName);
        InputStream inputStream =
                res.openRawResource(res.getIdentifier(selectedName, resourceType, getPackageName()));
        try {
            wallpaperStream.close();
            copyStream(inputStream, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates parent directories and the file if needed, copies in 1 KiB chunks, closes both
     * streams even on failure, then adds the file to MediaStore.
     */
    public void copyStream(InputStream input, File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();

        // The stream replaces the content of a file of that name, so saving again leaves one copy.
        FileOutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int size = 0;
            // read returns -1 at end of stream, and the > 0 test stops there as well.
            while ((size = input.read(buffer)) > 0) {

                output.write(buffer, 0, size);
            }
        } finally {
            input.close();
            output.close();
        }
        // registerMedia runs only after a full copy; an IOException skips it and reaches the
        // caller.
        registerMedia(file);
    }


    private void registerMedia(File file) {
        ContentValues image = new ContentValues();
        image.put(albumPrefix + tastyKey, file.getAbsolutePath());
        image.put(departureKey, mimeMajor + "/*");
        image.put(dateAddedKey, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }
    public static boolean ensureDirectory(String folder) {

        // Returns true when the folder already exists or mkdirs creates it, and false only when it
        // is missing and can't be made.
        File folder2 = new File(folder);

        if (!folder2.exists() && !folder2.mkdirs()) {
            Log.e("amazing :: ", "dyumani");
            return false;
        }

        return true;

    }
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS, including one the user could fix by updating, counts as
        // unavailable.
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if(result != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;

    }

    // Decodes the bundled settings resource and stores its quoted key/value pairs in the preferences.
    private String loadStrings(){

        // The whole resource is read in one call sized by available(), which for a raw resource
        // stream is relied on as its full length.
        BufferedReader reader = null;
        {
            try {
                InputStream is = null;
                is = getResources().openRawResource(R.raw.morale);
                reader = new BufferedReader(new InputStreamReader(is));
                char[] buff = new char[is.available()];
                reader.read(buff);
                reader.close();
                String text = new String(buff);
                String key = "com.cat.wallpaper.catbestwallpapergoogle";

                // The XOR key is derived first: xorToHex mixes the two fixed strings into a hex
                // string, then xorFromHex XORs each hex byte pair of the resource with that key's
                // characters.
                text = xorFromHex(text, xorToHex(key,"repapllawtsebtac.repapllaw.tac.moc" ));
                editor = prefs.edit();
                // A line yields a pair only if splitting on double quotes gives at least four
                // parts, with line[1] as key and line[3] as value; e.g. "a" : "b" splits into
                // empty, a, " : ", b. Other lines are skipped.
                String[] matrix = text.split("\n");
                for(int i=0; i< matrix.length;++i){
                    String[] line = matrix[i].split(Character.toString ((char) 34));
                    if(line.length>3){
                        String aKey= line[1];
                        String aValue = line[3];
                        editor.putString(aKey, aValue);
                    }
                }
                // Applied before onCreate reads the values back; a repeated key keeps its last
                // value.
                editor.apply();
                prefs = getSharedPreferences("minorities", 0);


            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            } finally {
                try {
                    if(reader !=null)
                        reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }

            }
        }
            return "";
    }




    private void setupViews()
    {
        // initWallpaperIds has to run before the adapter is set, because getCount reads
        // thumbnailIds.
        scrollCount=0;
        super.setContentView(R.layout.quarterly);
        initWallpaperIds();
        setContentView(R.layout.quarterly);
        gallery = (Gallery) findViewById(R.id.tonga);
        gallery.setAdapter(new booster.ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);

        // Selection callbacks are held back during a fling, so previews are decoded only where the
        // gallery stops.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.salaries).setOnClickListener(this);
        findViewById(R.id.cairns).setOnClickListener(this);
        findViewById(R.id.bates).setOnClickListener(this);
        previewView = (ImageView) findViewById(R.id.fifa);
    }

    /**
     * Reads toparse as two hex digits per output character and XORs each pair with the key
     * character at the same index, doubling the key until it covers every pair; e.g. pair "41"
     * (65) with key char 'A' (65) gives char 0.
     */
    private static String xorFromHex(String toparse, String key){
        StringBuilder parsed = new StringBuilder();
        while (key.length() < toparse.length() / 2) {
            key = key + key;
        }
        int step = 2;
        for (int i = 0; i < toparse.length(); i += step) {
            // An odd-length input makes the last substring run past the end and throw
            // StringIndexOutOfBoundsException, and non-hex digits throw NumberFormatException;
            // loadStrings catches neither.
            int asciiCode = Integer.parseInt(toparse.substring(i, i + step), 16);
            char letter = key.charAt(i / 2);
            char xorResult = (char)(letter ^ asciiCode);
            parsed.append(Character.toString(xorResult));
        }
        return parsed.toString();

    }

    /**
     * XORs each character of origin with the key character at the same index, doubling the key as
     * needed, and writes each result as at least two lowercase hex digits; e.g. 'a' (0x61) XOR 'c'
     * (0x63) gives 2, written "02", while results above 0xff take more than two digits.
     */
    private static String xorToHex(String origin, String key){
        String encrypted = "";
        while (key.length() < origin.length()) {
            key += key;
        }

        for (int i = 0; i < origin.length(); ++i) {
            char keyChar = key.charAt(i);
            char originChar = origin.charAt(i);
            int xorChar =  Integer.valueOf(keyChar) ^ Integer.valueOf(originChar);
            String hex = Integer.toHexString(xorChar);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            if (i == 0) {
                encrypted = hex;
            } else {
                encrypted = encrypted + hex;
            }
        }
        return encrypted;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo returns null and the method returns false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
