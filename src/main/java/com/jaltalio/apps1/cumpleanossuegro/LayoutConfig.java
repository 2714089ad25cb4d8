/*
 * Returns the theme resource id declared for the application in the manifest, or 0 when none is
 * declared.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import android.content.Context;

/** Layout settings the screens read. */
public final class LayoutConfig {

	private LayoutConfig() {
	}

	/** The resource id of the theme the app runs with. */
	public static int getThemeId(Context context) {
		return context.getApplicationInfo().theme;
	}
}
