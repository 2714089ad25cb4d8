/*
 * For each gallery, taps cells 1 and 2 and checks that the started intent names the gallery's
 * _Content class with that position. It then builds the detail from that intent and checks its
 * title, the top-left pixel of the shown photo, and that Back finishes it.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class OpenPhotoTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> galleries() {
		return GalleryScreen.both();
	}

	private final GalleryScreen gallery;

	public OpenPhotoTest(String name, String folder) {
		gallery = new GalleryScreen(name, folder);
	}

	@Test
	public void aTapOpensThatPhoto() throws Exception {
		gallery.open();
		// Starting at 1 matters: the detail defaults a missing index_position to 0, which a tap on
		// cell 0 could not tell apart.
		for (int n = 1; n <= 2; n++) {
			gallery.cell(n).performClick();
			// getNextStartedActivity consumes the intent, so each pass reads its own.
			Intent started = shadowOf(gallery.activity).getNextStartedActivity();
			assertEquals(GalleryScreen.PACKAGE + "." + gallery.name + "_Content", started.getComponent().getClassName());
			assertEquals(n, started.getIntExtra("index_position", -1));

			// Built with the started intent so the detail reads the same index_position.
			Activity detail = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
			assertEquals(gallery.title(), ((AppCompatActivity) detail).getSupportActionBar().getTitle());
			BitmapDrawable photo = (BitmapDrawable) ((ImageView) detail.findViewById(R.id.photo)).getDrawable();
			assertEquals(gallery.colourOf(gallery.photoPath(n)), photo.getBitmap().getPixel(0, 0));

			detail.onBackPressed();
			assertTrue(detail.isFinishing());
		}
	}
}
