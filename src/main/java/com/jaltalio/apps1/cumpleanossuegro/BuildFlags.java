/*
 * Compile-time switches the screens consult; isWallpaperDisabled always returns false.
 */
package com.jaltalio.apps1.cumpleanossuegro;

/** Switches fixed when the app is built. */
public final class BuildFlags {

	private BuildFlags() {
	}

	/** Wallpaper actions are on in this app. */
	public static boolean isWallpaperDisabled() {
		return false;
	}
}
