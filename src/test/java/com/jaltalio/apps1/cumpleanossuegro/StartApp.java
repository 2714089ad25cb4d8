/*
 * Queries the package's launcher activities and builds each with its MAIN intent, idling so the
 * inline AsyncTasks deliver the thumbnails. It then draws the window's decor view into a bitmap,
 * writes it as a PNG named after the activity class, and prints what started.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 *  Starts the app in its host, Robolectric, as Android would: each launcher entry of the manifest
 *  is launched, its thumbnails load, and a picture of the screen is saved under target/screens/.
 *  Run it with the README's start command; it is an example, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void startLauncherEntries() throws Exception {
		// Thumbnail decoding then runs on the test thread, and the idle() below delivers the
		// results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		File screens = new File("target/screens");
		// Created if absent; each run overwrites pictures with the same class names.
		screens.mkdirs();
		for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			Intent launch = new Intent(main).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
			Activity activity = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View decor = activity.getWindow().getDecorView();
			// Sized to the laid-out decor view; a width or height of 0 would make createBitmap
			// throw.
			Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			// Drawing yields real pixels only because the class runs in native graphics mode.
			decor.draw(new Canvas(picture));
			File file = new File(screens, activity.getClass().getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// The quality value does not affect PNG, which is lossless.
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Started " + entry.activityInfo.name + " (" + activity.getTitle() + "), picture: " + file);
		}
	}
}
