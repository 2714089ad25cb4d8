/*
 * Host gap, not the app's: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class,
 * which SDK 35 lacks, so WallpaperManager can't be touched without an empty class of this name.
 */
package android.app.wallpaper;

/**
 * Needs no members: only a class by this name has to exist for the tests to run.
 */
public final class WallpaperDescription {
}
