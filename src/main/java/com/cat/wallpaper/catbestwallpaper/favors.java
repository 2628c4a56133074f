package com.cat.wallpaper.catbestwallpaper;

/**
 * One ad slot, parsed from a config string of the form
 * network,unit,showCap,clickCap,startSession,everyNSessions,rollCap,waitMillis.
 * An empty or incomplete string gives empty names and zeros, which show no ad.
 */
public class favors {
    String shoreline = "", drained = "";
    long annotation, elemental, solids, savior, corrupted, countless;

    public favors(String slot)
    {
        String[] parts = slot.split(",");
        if (parts.length < 8) {
            return;
        }
        shoreline = parts[0].trim();
        drained = parts[1].trim();
        annotation = Long.parseLong(parts[2].trim());
        elemental = Long.parseLong(parts[3].trim());
        solids = Long.parseLong(parts[4].trim());
        savior = Long.parseLong(parts[5].trim());
        corrupted = Long.parseLong(parts[6].trim());
        countless = Long.parseLong(parts[7].trim());
    }
}
