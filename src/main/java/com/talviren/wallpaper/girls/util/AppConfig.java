/*
 * A shared intent key for the wallpaper id, and a process-wide tap counter.
 */
package com.talviren.wallpaper.girls.util;

public class AppConfig {

    public static final String EXTRA_WALLPAPER_ID = "wallpaper_id";

    /** Grid taps since the last interstitial attempt, across all fragments. */
    public static int clickCount = 0;
}
