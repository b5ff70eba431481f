package android.app.wallpaper;

/** Empty: Robolectric's WallpaperManager shadow names it; android-all 15 lacks it. */
public class WallpaperDescription {
}
