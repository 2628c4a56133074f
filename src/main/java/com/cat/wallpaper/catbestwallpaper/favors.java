package com.cat.wallpaper.catbestwallpaper;

/**
 * One ad slot, parsed from a config string of the form
 * network,unit,showCap,clickCap,startSession,everyNSessions,rollCap,waitMillis.
 * An empty or incomplete string gives empty names and zeros, which show no ad.
 */
public class favors {
    String network = "", adUnit = "";
    long showCap, clickCap, startSession, everyNSessions, rollCap, waitMillis;

    public favors(String slot)
    {
        String[] parts = slot.split(",");
        if (parts.length < 8) {
            return;
        }
        network = parts[0].trim();
        adUnit = parts[1].trim();
        showCap = Long.parseLong(parts[2].trim());
        clickCap = Long.parseLong(parts[3].trim());
        startSession = Long.parseLong(parts[4].trim());
        everyNSessions = Long.parseLong(parts[5].trim());
        rollCap = Long.parseLong(parts[6].trim());
        waitMillis = Long.parseLong(parts[7].trim());
    }
}
