/*
 * Reads the photo index from the starting intent, joins the gallery's asset folder with that entry
 * of the photo file array, and decodes the asset straight into the photo view. The protected
 * constructor lets a subclass reuse the whole screen with another folder, array and title.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 *  Detail Activity: shows the photo a gallery hands over under "index_position", fitted to the
 *  screen. Gallery223667_Content is the same screen over the other gallery's photos.
 */
public class Gallery184367_Content extends AndromoActivity {

	/**
	 * Shared by all instances; it holds no state.
	 */
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

	private final String photoFileDir;
	private final int photoFilesResId;
	private final int titleResId;

	public Gallery184367_Content() {
		this("Gallery184367/gallery_0/", R.array.Gallery184367_photo_files, R.string.Gallery184367_activity_title);
	}

	protected Gallery184367_Content(String photoFileDir, int photoFilesResId, int titleResId) {
		this.photoFileDir = photoFileDir;
		this.photoFilesResId = photoFilesResId;
		this.titleResId = titleResId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(titleResId);
		// Defaults to 0, so an intent without the extra shows the first photo; an index past the
		// array's end throws ArrayIndexOutOfBoundsException.
		int position = getIntent().getIntExtra("index_position", 0);
		String assetPath = photoFileDir + getResources().getStringArray(photoFilesResId)[position];
		try {
			InputStream input = getAssets().open(assetPath);
			try {
				((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(input));
			} finally {
				// Closed even when decoding throws; an IOException from open or close is only
				// logged and leaves the view empty.
				input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() { return getString(titleResId); }

	@Override
	protected String getActivityTypeForAnalytics() { return "Photo Detail"; }

	@Override
	protected boolean getHandleCustomWindowColor() { return false; }

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() { return true; }

	@Override
	protected boolean isParentReachable() {
		// Up shows on this screen only when app_style is "material".
		return themeHelper.matchesStyle(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() { return true; }

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_detail);
	}
}
