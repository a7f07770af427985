package android.app.wallpaper;

/**
 * Host stand-in: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which the
 * SDK 35 jar lacks. It is never used; it only lets WallpaperManager load.
 */
public final class WallpaperDescription {
}
