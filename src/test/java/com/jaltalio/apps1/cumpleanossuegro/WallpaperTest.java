/*
 * Per gallery, exercises the wallpaper menu item against a MediaStore keyed by file path. With
 * storage permission it saves a byte-exact copy into the pictures folder, numbers further copies,
 * reports each to the media scanner and offers ACTION_ATTACH_DATA on that copy's row. Without
 * permission it requests it under code 2, and with a rationale only after OK. With no app for the
 * chooser it sets the system wallpaper itself.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {

	private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> galleries() {
		return GalleryScreen.both();
	}

	private final GalleryScreen gallery;
	private final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cumplea\u00f1os suegro");

	public WallpaperTest(String name, String folder) {
		gallery = new GalleryScreen(name, folder);
	}

	@Before
	public void useLegacyMediaStore() {
		// A fresh instance before each test, so stored ids restart at 1 and rows from earlier
		// tests are gone.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
	}

	@Test
	public void savesTheCopyAndOffersSetAs() throws Exception {
		shadowOf(gallery.app).grantPermissions(STORAGE);
		gallery.open();
		// The second pick of the same photo keeps the first copy and writes wallpaper1.png beside
		// it.
		for (String name : new String[] {"wallpaper.png", "wallpaper1.png"}) {
			gallery.choose(1, 0);
			File copy = new File(saved, name);
			assertArrayEquals(gallery.asset(gallery.photoPath(1)), GalleryScreen.read(new FileInputStream(copy)));
			List<Intent> broadcasts = shadowOf(gallery.app).getBroadcastIntents();
			// Only the last broadcast is checked: the scan request for the copy just written.
			assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());

			Intent chooser = shadowOf(gallery.activity).getNextStartedActivity();
			Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
			// The same query form LegacyMediaStore answers: _data=? with the copy's absolute path.
			Cursor row = gallery.app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[] {copy.getAbsolutePath()}, null);
			assertTrue(row.moveToFirst());
			// Example: in the fresh store the first copy's row has id 1, so the attach data must
			// end in /1; the second copy's ends in /2.
			assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getString(0)), attach.getData());
			row.close();
		}
	}

	@Test
	public void withoutPermissionItAsksAndGoesOnOnlyWhenGranted() throws Exception {
		gallery.open();
		gallery.choose(1, 0);
		ShadowActivity.PermissionsRequest request = shadowOf(gallery.activity).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);

		// An empty result array is how a cancelled request arrives; like a denial, it must leave
		// no file behind.
		gallery.activity.onRequestPermissionsResult(2, STORAGE, new int[0]);
		gallery.activity.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
		assertFalse(new File(saved, "wallpaper.png").exists());
		gallery.activity.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
		assertArrayEquals(gallery.asset(gallery.photoPath(1)), GalleryScreen.read(new FileInputStream(new File(saved, "wallpaper.png"))));
	}

	@Test
	public void theRationaleAsksOnlyOnOk() throws Exception {
		gallery.open();
		// Makes the app explain first instead of requesting directly.
		shadowOf(gallery.app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			// On the second pass this proves the Negative button requested nothing.
			assertNull(shadowOf(gallery.activity).getLastRequestedPermission());
			gallery.choose(1, 0);
			AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(gallery.app.getString(R.string.file_save_permission_request), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
			// Negative first, then Positive; only the latter may lead to a request.
			rationale.getButton(button).performClick();
			GalleryScreen.idle();
		}
		assertEquals(2, shadowOf(gallery.activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoAppToSetAsItSetsThePhotoItself() throws Exception {
		shadowOf(gallery.app).grantPermissions(STORAGE);
		// Starting an intent that no registered activity resolves now throws
		// ActivityNotFoundException, which is the case of no app taking the "set as" chooser.
		shadowOf(gallery.app).checkActivities(true);
		gallery.open();
		gallery.choose(2, 0);
		WallpaperManager wallpapers = WallpaperManager.getInstance(gallery.app);
		assertEquals(gallery.colourOf(gallery.photoPath(2)), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
		// No toast yet: it waits for the system's change broadcast.
		assertEquals(0, ShadowToast.shownToastCount());

		gallery.app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		gallery.app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		GalleryScreen.idle();
		// Two broadcasts yield one toast, so only the first change after setting is announced.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(gallery.app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
