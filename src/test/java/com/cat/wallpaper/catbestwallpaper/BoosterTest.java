/*
 * Drives booster through Robolectric from start to each button: the counters, roll and settings it
 * writes to the "minorities" preferences at start, the gallery and its preview decoded off the
 * main thread, and the set, save and share buttons with their permission dialog, files and
 * follow-up screens. Each test clears the remote path first, so that no config from an earlier
 * test changes what booster applies, and selects a wallpaper with select before clicking a button.
 */
package com.cat.wallpaper.catbestwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import com.google.gson.Gson;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Start, browse and preview, set, save and share. */
@RunWith(RobolectricTestRunner.class)
public class BoosterTest {
    /**
     * Pixel (0, 0) colours that tell the bundled wallpapers apart: item 0 starts RED, item 1
     * ORANGE and item 3 GREEN, as the tests below check.
     */
    static final int RED = 0xffdc2828, ORANGE = 0xfff08c14, GREEN = 0xff28aa3c;

    @Before
    public void clearRemote() {
        Remote.node().setValue(null);
    }

    /**
     * Gives null while the view has no drawable yet; any drawable it has is cast to
     * BitmapDrawable, so another kind would throw ClassCastException.
     */
    static Bitmap bitmap(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Selects a gallery item and waits for its wallpaper to be decoded off the main thread. */
    static Bitmap select(booster activity, int position, int colour) throws InterruptedException {
        ((Gallery) activity.findViewById(R.id.tonga)).setSelection(position);
        ImageView preview = activity.findViewById(R.id.fifa);
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds in all; each pass idles the
        // main looper so that a decode finished on another thread can post its bitmap to the
        // preview. Checking the colour, not just a non-null bitmap, skips the wallpaper that was
        // shown before.
        for (int i = 0; i < 500; i++) {
            Remote.idle();
            Bitmap shown = bitmap(preview);
            if (shown != null && shown.getPixel(0, 0) == colour) {
                return shown;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("preview never showed wallpaper " + position);
    }

    @Test
    public void startReadsSettingsWritesCountersAndRollsAndSavesLocalConfig() {
        booster activity = Remote.start().get();
        SharedPreferences prefs = Remote.prefs();
        assertEquals("drawable", prefs.getString("shortest", null));
        assertEquals(1, prefs.getLong("baroque", 0));
        // The roll is drawn at start and must lie within 1..100.
        long roll = prefs.getLong("archwallpaper_open", 0);
        assertTrue(roll >= 1 && roll <= 100);
        assertTrue(prefs.getBoolean("undermine", false));
        assertEquals("Loading...", prefs.getString("concerns", null));
        estimated local = new Gson().fromJson(prefs.getString("thought", ""), estimated.class);
        assertEquals("release", local.golf);
        assertEquals(10, local.learned);
        assertEquals("", local.offset21);
        // With nothing at the remote path, the counter stored beside the local config is 100.
        assertEquals(100, prefs.getLong("catalytic", 0));

        // A second start raises "baroque" from 1 to 2 and puts "backing", set here to 5, back to
        // 0.
        prefs.edit().putLong("backing", 5).apply();
        Remote.start();
        assertEquals(2, prefs.getLong("baroque", 0));
        assertEquals(0, prefs.getLong("backing", -1));
    }

    @Test
    public void galleryShowsThumbnailsAndSelectionPreviewsThatWallpaper() throws Exception {
        booster activity = Remote.start().get();
        Gallery gallery = activity.findViewById(R.id.tonga);
        // Twelve bundled wallpapers; item 0 is selected at start as a 30-pixel-wide thumbnail,
        // while the preview holds the full 90x160 image.
        assertEquals(12, gallery.getCount());
        Bitmap thumbnail = bitmap((ImageView) gallery.getSelectedView());
        assertEquals(30, thumbnail.getWidth());
        assertEquals(RED, thumbnail.getPixel(0, 0));

        Bitmap preview = select(activity, 3, GREEN);
        assertEquals(90, preview.getWidth());
        assertEquals(160, preview.getHeight());
    }

    @Test
    public void setButtonSetsWallpaperCountsAndOpensAllianceWithMessage() throws Exception {
        booster activity = Remote.start().get();
        // Position 1 is selected and awaited first so that the set button works on it; the
        // wallpaper written under FLAG_SYSTEM then starts ORANGE.
        select(activity, 1, ORANGE);
        activity.findViewById(R.id.salaries).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(ORANGE, wallpaper.getPixel(0, 0));
        SharedPreferences prefs = Remote.prefs();
        // Setting counts once in both "backing" and "jayanta", leaves its message under "tanay"
        // and starts alliance; building alliance from that intent shows the message as a toast.
        assertEquals(1, prefs.getLong("backing", 0));
        assertEquals(1, prefs.getLong("jayanta", 0));
        assertEquals("Wallpaper set", prefs.getString("tanay", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(alliance.class.getName(), next.getComponent().getClassName());
        org.robolectric.Robolectric.buildActivity(alliance.class, next).setup();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    /** The app asks, and starts nothing else; then the user grants it in the dialog. */
    static void grantAskedPermission(booster activity) {
        // The first started activity must be the permission dialog and the next lookup null, so
        // the button starts nothing else before the grant.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros and PackageManager.PERMISSION_GRANTED is 0, so every
        // requested permission reads as granted when the result is delivered.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    @Test
    public void saveAsksPermissionThenCopiesToDownloadsAndRegistersIt() throws Exception {
        booster activity = Remote.start().get();
        select(activity, 1, ORANGE);
        // Position 1 is the wallpaper2 resource, so the copy is named
        // CatWallpaper_wallpaper2_cat.png; before the grant the click writes nothing.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "CatWallpaper_wallpaper2_cat.png");
        activity.findViewById(R.id.cairns).performClick();
        assertFalse(saved.exists());

        grantAskedPermission(activity);
        byte[] original = activity.getResources().openRawResource(R.drawable.wallpaper2).readAllBytes();
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
        ShadowContentResolver.InsertStatement insert =
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString("_data"));
        assertEquals("image/*", values.getAsString("mime_type"));
        SharedPreferences prefs = Remote.prefs();
        // Saving counts once in both "handbook" and "devaraj" and then, as setting does, starts
        // alliance with its message.
        assertEquals("Saved to Download/CatWallpaper_wallpaper2_cat.png", prefs.getString("tanay", null));
        assertEquals(1, prefs.getLong("handbook", 0));
        assertEquals(1, prefs.getLong("devaraj", 0));
        assertEquals(alliance.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Saving it again replaces the copy.
        activity.findViewById(R.id.cairns).performClick();
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareAsksPermissionThenOffersPngThroughFileProvider() throws Exception {
        booster activity = Remote.start().get();
        select(activity, 3, GREEN);
        activity.findViewById(R.id.bates).performClick();

        grantAskedPermission(activity);
        // Sharing goes through a chooser titled "Share wallpaper" that wraps an ACTION_SEND of
        // image/png with read permission granted on the content URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI uses the app package as authority and the name image_cat.png; reading it back
        // through the content resolver and decoding it gives GREEN at (0, 0), the selected item 3.
        assertEquals("content://com.cat.wallpaper.catbestwallpaper/images/image_cat.png", uri.toString());
        Bitmap shared = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        assertEquals(GREEN, shared.getPixel(0, 0));
    }
}
