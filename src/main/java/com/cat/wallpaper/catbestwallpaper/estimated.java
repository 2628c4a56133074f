package com.cat.wallpaper.catbestwallpaper;

/**
 * The config object that booster stores as JSON under "thought" and exchanges with the remote
 * database. Gson and the database both map it by its field names.
 */
public class estimated {
    public long history, debates, learned, pubmed, generate;
    public String galav, bolton, stirring, golf;
    public String offset11, offset12, offset21, offset22, offset31, offset32, offset41, offset42;
}
