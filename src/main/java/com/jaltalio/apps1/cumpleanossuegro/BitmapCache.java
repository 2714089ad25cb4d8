/*
 * Process-wide LRU cache of thumbnail drawables. A miss in getDrawable starts the caller's
 * ImageLoadTask, which later stores its result through put. The least recently used entries are
 * evicted once their bitmaps' bytes exceed the budget.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/** The app's one cache of decoded thumbnails, keyed by asset path. */
public final class BitmapCache {

	private static BitmapCache instance;

	private final LruCache<String, BitmapDrawable> drawables;

	private BitmapCache() {
		// Sized by bytes: an eighth of what the VM may use.
		drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable drawable) {
				// Example: an 80 x 80 ARGB_8888 bitmap counts 25,600 bytes against a 32 MB budget
				// when maxMemory is 256 MB.
				return drawable.getBitmap().getByteCount();
			}
		};
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/** The cached drawable for key, or null after starting task to load it. */
	public BitmapDrawable getDrawable(String key, ImageLoadTask task) {
		BitmapDrawable drawable = drawables.get(key);
		if (drawable == null) {
			// task may be null only for a key already cached; an AsyncTask can be executed once,
			// so each call needs a fresh one.
			task.execute();
		}
		return drawable;
	}

	void put(String key, BitmapDrawable drawable) {
		drawables.put(key, drawable);
	}
}
