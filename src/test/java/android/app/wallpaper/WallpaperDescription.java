package android.app.wallpaper;

/**
 * A fault of the host, not of the app: Robolectric 4.18.1's WallpaperManager shadow names this
 * SDK 36 class, which SDK 35's android-all lacks, so Context.setWallpaper would throw
 * NoClassDefFoundError. This empty class lets that shadow load.
 */
public class WallpaperDescription {
}
