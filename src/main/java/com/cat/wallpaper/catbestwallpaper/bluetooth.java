package com.cat.wallpaper.catbestwallpaper;

/**
 * The object stored at the remote path: the config's counter and the config itself.
 */
public class bluetooth {
    public long dubai;
    public estimated noisy;
}
