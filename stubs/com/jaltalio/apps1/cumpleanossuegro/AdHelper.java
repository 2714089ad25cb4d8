/*
 * Stand-in for the ad service, which is outside this app and not rebuilt here: it shows no ad and
 * leaves the ad slot empty.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Static-only holder; its ad loader does nothing.
 */
public final class AdHelper {

	private AdHelper() {
	}

	/** Would fill layout with a content ad; the stand-in leaves it empty. */
	public static void loadContentAd(Activity activity, LinearLayout layout) {
	}
}
