/*
 * For each gallery, checks the long-press menu's title and its two items: wallpaper at index 0 and
 * share at index 1. Share must wrap an ACTION_SEND in a chooser whose stream URI points into
 * FileAssetProvider. Read back, that URI gives the asset's exact bytes and its MIME type, and an
 * unknown path gives FileNotFoundException.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileNotFoundException;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class PhotoMenuTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> galleries() {
		return GalleryScreen.both();
	}

	private final GalleryScreen gallery;

	public PhotoMenuTest(String name, String folder) {
		gallery = new GalleryScreen(name, folder);
	}

	@Test
	public void aLongPressShowsTheTitledMenu() throws Exception {
		gallery.open();
		gallery.cell(1).performLongClick();
		GalleryScreen.idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(gallery.app.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
		ListAdapter items = menu.getListView().getAdapter();
		assertEquals(2, items.getCount());
		assertEquals(gallery.app.getString(R.string.photo_context_menu_wallpaper), items.getItem(0).toString());
		assertEquals(gallery.app.getString(R.string.photo_context_menu_share), items.getItem(1).toString());
	}

	@Test
	public void shareHandsOnThatPhotoThroughTheProvider() throws Exception {
		gallery.open();
		// Long-presses cell 2 and picks item 1, share.
		gallery.choose(2, 1);
		Intent chooser = shadowOf(gallery.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The authority is the provider's class name and the path is the asset path, so the
		// provider's substring(1) recovers it.
		assertEquals("content://com.jaltalio.apps1.cumpleanossuegro.provider.FileAssetProvider/" + gallery.photoPath(2), stream.toString());

		// What the receiving app reads.
		assertArrayEquals(gallery.asset(gallery.photoPath(2)), GalleryScreen.read(gallery.app.getContentResolver().openInputStream(stream)));
		// getType answers from the file extension alone, apart from the type the send intent
		// carries.
		assertEquals("image/png", gallery.app.getContentResolver().getType(stream));
		try {
			// Appending .missing names no asset, so openFd fails and the provider turns that into
			// FileNotFoundException.
			gallery.app.getContentResolver().openInputStream(Uri.parse(stream + ".missing"));
			fail("a missing asset opened");
		} catch (FileNotFoundException expected) {
		}
	}
}
