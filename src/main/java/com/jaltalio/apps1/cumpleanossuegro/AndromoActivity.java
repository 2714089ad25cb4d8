/*
 * onCreate calls the subclass hooks in a fixed order. It sets the layout first. When
 * isToolbarEnabled is true, the toolbar becomes the action bar, and Up is shown if
 * isParentReachable holds and the screen is either a detail or not the class named first by
 * getParentClassNamesArray. Last, it posts onDelayedAdLoad one second ahead on the main thread.
 * onOptionsItemSelected answers Up with finish for a detail screen and otherwise brings that first
 * class to the front.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 *  Base of the app's screens: sets the layout and its toolbar, handles Up, and fires the delayed
 *  ad load once the screen has started.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/** Tells whether the app runs with a given style, the setting app_style. */
	public static class ThemeHelper {
		public boolean matchesStyle(Context context, String style) {
			return style.equals(context.getString(R.string.app_style));
		}
	}

	private static final long DELAYED_AD_LOAD_MS = 1000;

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	/**
	 * Element 0 is taken as the class name of the app's first screen, both for hiding Up and as
	 * the Up target, so the array must not be empty.
	 */
	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the toolbar lookup below, since findViewById only finds views of the
		// layout once it is set.
		setContentView();
		if (isToolbarEnabled()) {
			setSupportActionBar(findViewById(R.id.toolbar));
			ActionBar actionBar = getSupportActionBar();
			// The first screen is its own parent and shows no Up.
			if (actionBar != null && isParentReachable() && (isDetailActivity() || !getClass().getName().equals(getParentClassNamesArray()[0]))) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}
		// new Handler() binds to the looper of the calling thread, the main thread in onCreate;
		// every run of onCreate, a recreation included, schedules one more load.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onDelayedAdLoad();
			}
		}, DELAYED_AD_LOAD_MS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(menuItem);
		}
		if (isDetailActivity()) {
			// A detail screen returns to the screen it came from.
			finish();
		} else {
			Intent intent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
			// REORDER_TO_FRONT moves an existing instance of the first screen up the task instead
			// of stacking a new copy on top of the current one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
		return true;
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	/** Called once, a moment after the screen has started. */
	public void onDelayedAdLoad() {
	}
}
