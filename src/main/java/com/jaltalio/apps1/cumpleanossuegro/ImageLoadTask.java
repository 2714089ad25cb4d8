/*
 * Opens and decodes its asset on AsyncTask's background thread. Back on the main thread, it stores
 * the drawable in BitmapCache and sets it on the view only if the view's tag still equals the
 * asset path.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 *  Decodes one asset in the background, keeps it in the BitmapCache and shows it on its view,
 *  as long as the view's tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

	private final ImageView imageView;
	private final String assetPath;

	public ImageLoadTask(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		InputStream input = null;
		try {
			input = imageView.getContext().getAssets().open(assetPath);
			return new BitmapDrawable(imageView.getResources(), BitmapFactory.decodeStream(input));
		} catch (IOException e) {
			e.printStackTrace();
			// A failed open yields null, which onPostExecute treats as nothing to cache or show.
			return null;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (drawable == null) {
			return;
		}
		// Cached even when the view has moved on, so the next request for this path is a hit.
		BitmapCache.getInstance(imageView.getContext()).put(assetPath, drawable);
		// A recycled view may wait for another asset by now.
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			// Clearing the tag marks the view as no longer waiting; a later task for the same path
			// then no longer matches it.
			imageView.setTag(null);
		}
	}
}
