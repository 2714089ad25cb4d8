/*
 * Fixed answers, all false, that steer the galleries' wallpaper action: the "set as" chooser is
 * not forced and no fallback handler exists, so handleFallback does nothing.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import android.app.Activity;

/** How the galleries set a wallpaper. */
public final class WallpaperHelper {

	private WallpaperHelper() {
	}

	/** Whether the "set as" chooser is used even where the wallpaper could be set directly. */
	public static boolean prefersSetAsChooser() {
		return false;
	}

	/**
	 *	Whether another handler takes over when no app takes the "set as" chooser. There is none,
	 *	so the galleries set the wallpaper from the asset themselves.
	**/
	public static boolean hasFallbackHandler() {
		return false;
	}

	/** Reached only when hasFallbackHandler() is true, never in this app. */
	public static void handleFallback(Activity activity) {
	}
}
