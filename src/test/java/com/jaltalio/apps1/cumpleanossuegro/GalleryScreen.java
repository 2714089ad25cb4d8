/*
 * Drives one gallery by its name. It starts the activity with AsyncTasks running inline, looks up
 * the gallery's arrays and title by building resource names from that name, and simulates taps,
 * long presses and menu picks. open must come before cell or choose, which read the activity it
 * stores.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/** One gallery as the tests reach it: its parts found by the names the app gives them, and a user's gestures. */
final class GalleryScreen {

	static final String PACKAGE = "com.jaltalio.apps1.cumpleanossuegro";

	/** Parameters of the tests that run in both galleries: name and asset folder. */
	static List<Object[]> both() {
		return Arrays.asList(new Object[] {"Gallery184367", "Gallery184367/gallery_0/"}, new Object[] {"Gallery223667", "Gallery223667/gallery_2/"});
	}

	final Application app = RuntimeEnvironment.getApplication();
	final String name;
	final String folder;
	Activity activity;

	GalleryScreen(String name, String folder) {
		this.name = name;
		this.folder = folder;
	}

	/** Starts the gallery and lets its thumbnails load. */
	Activity open() throws ClassNotFoundException {
		// Background work then runs on the calling thread; the result is still posted to the main
		// looper, which idle() delivers.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(Class.forName(PACKAGE + "." + name).asSubclass(Activity.class)).setup().get();
		// Runs only tasks already due, so the base screen's one-second delayed ad load stays
		// pending.
		idle();
		return activity;
	}

	String[] array(String suffix) {
		// Example: name Gallery184367 and suffix _photo_files resolve
		// R.array.Gallery184367_photo_files, the same array the detail screen reads.
		return app.getResources().getStringArray(app.getResources().getIdentifier(name + suffix, "array", PACKAGE));
	}

	String title() {
		return app.getString(app.getResources().getIdentifier(name + "_activity_title", "string", PACKAGE));
	}

	String photoPath(int n) {
		return folder + array("_photo_files")[n];
	}

	View cell(int n) {
		// Child n is the nth laid-out cell, which equals photo n only while the grid is unscrolled
		// with all cells shown.
		return ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(n);
	}

	/** Long-presses cell n and picks item of the menu that shows. */
	void choose(int n, int item) {
		cell(n).performLongClick();
		// The dialog is looked up only after idling, so anything the long click posted has run.
		idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		idle();
	}

	byte[] asset(String path) throws IOException {
		return read(app.getAssets().open(path));
	}

	int colourOf(String path) throws IOException {
		return BitmapFactory.decodeStream(app.getAssets().open(path)).getPixel(0, 0);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static byte[] read(InputStream input) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = input.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		input.close();
		return out.toByteArray();
	}
}
