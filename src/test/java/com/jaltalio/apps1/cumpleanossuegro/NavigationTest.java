/*
 * Checks the base screen's Up and delayed ad load. A second gallery shows Up, and its Up starts
 * the first gallery with REORDER_TO_FRONT. The first gallery shows no Up, and a detail screen
 * shows Up and finishes on it. The delayed ad load fires exactly once after the clock passes its
 * delay.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/** Counts the base's delayed ad loads, which the stand-in ad service makes invisible. */
	public static class CountingGallery extends Gallery223667 {
		int delayedAdLoads;

		@Override
		public void onDelayedAdLoad() {
			super.onDelayedAdLoad();
			delayedAdLoads++;
		}
	}

	private static boolean showsUp(AppCompatActivity activity) {
		return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	@Test
	public void upLeadsToTheFirstGalleryAndBackFromADetail() {
		Gallery223667 second = Robolectric.buildActivity(Gallery223667.class).setup().get();
		assertTrue(showsUp(second));
		shadowOf(second).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(second).getNextStartedActivity();
		assertEquals(Gallery184367.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

		Gallery184367 first = Robolectric.buildActivity(Gallery184367.class, up).setup().get();
		assertFalse(showsUp(first));

		Gallery184367_Content detail = Robolectric.buildActivity(Gallery184367_Content.class).setup().get();
		// Holds only while app_style is "material", since the detail screen's Up depends on
		// isParentReachable.
		assertTrue(showsUp(detail));
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theDelayedAdLoadFiresOnceAfterStart() {
		CountingGallery gallery = Robolectric.buildActivity(CountingGallery.class).setup().get();
		// Zero here because setup does not advance the clock to the one-second post.
		assertEquals(0, gallery.delayedAdLoads);
		// Ten seconds covers the 1000 ms delay many times over; a count of 1 shows the load is
		// posted once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, gallery.delayedAdLoads);
	}
}
