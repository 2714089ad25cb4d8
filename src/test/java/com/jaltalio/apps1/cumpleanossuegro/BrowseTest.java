/*
 * Runs once per gallery via GalleryScreen.both. It checks that the gallery's class is a launcher
 * entry of the package. It also checks that opening it lays out one 80 px cell per thumbnail, each
 * drawable being the very object BitmapCache holds for that asset and each top-left pixel matching
 * the asset decoded directly.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class BrowseTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> galleries() {
		return GalleryScreen.both();
	}

	private final GalleryScreen gallery;

	/**
	 * Receives one row of both(): the gallery's class name and its asset folder.
	 */
	public BrowseTest(String name, String folder) {
		gallery = new GalleryScreen(name, folder);
	}

	@Test
	public void startsFromALauncherEntry() {
		List<String> launchers = new ArrayList<>();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GalleryScreen.PACKAGE);
		for (ResolveInfo entry : gallery.app.getPackageManager().queryIntentActivities(main, 0)) {
			launchers.add(entry.activityInfo.name);
		}
		assertTrue(launchers.toString(), launchers.contains(GalleryScreen.PACKAGE + "." + gallery.name));
	}

	@Test
	public void showsItsThumbnailsThroughTheCache() throws Exception {
		gallery.open();
		assertEquals(gallery.title(), ((AppCompatActivity) gallery.activity).getSupportActionBar().getTitle());
		RecyclerView recycler = gallery.activity.findViewById(R.id.recycler);
		// Robolectric's 320 px wide screen: 4 columns of 80 px.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		String[] thumbnails = gallery.array("_photo_index_files");
		// A RecyclerView creates children only for cells it lays out, so this also proves every
		// thumbnail fits on the test screen.
		assertEquals(thumbnails.length, recycler.getChildCount());
		for (int n = 0; n < thumbnails.length; n++) {
			ImageView thumbnail = gallery.cell(n).findViewById(R.id.thumbnail);
			String path = gallery.folder + thumbnails[n];
			assertEquals(80, thumbnail.getWidth());
			assertEquals(80, thumbnail.getHeight());
			// A null tag shows the load finished, since ImageLoadTask clears it after setting the
			// drawable.
			assertNull(thumbnail.getTag());
			BitmapDrawable shown = (BitmapDrawable) thumbnail.getDrawable();
			// Passing null as the task works only because the path is already cached; a miss would
			// call execute on null.
			assertSame(shown, BitmapCache.getInstance(gallery.app).getDrawable(path, null));
			// The top-left pixel serves as a fingerprint that the right asset reached the right
			// cell.
			assertEquals(gallery.colourOf(path), shown.getBitmap().getPixel(0, 0));
		}
	}
}
