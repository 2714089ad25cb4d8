/*
 * Keeps image rows in memory as a list of file paths. insert appends the _data value and returns
 * the URI with an id equal to the new list size. query looks up the first selection argument and
 * returns one _ID row or none. Ids start at 1, and rows are never removed.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 *  Host stand-in: MediaStore's images as Android shows them to an app that targets SDK 28, which
 *  adds a row by its file path (_data) and finds it by "_data=?". Robolectric's FakeMediaProvider
 *  follows later releases and refuses a _data insert.
 */
public final class LegacyMediaStore extends ContentProvider {

	private final List<String> paths = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
		// The selection text is ignored; a duplicate path resolves to its first insert, and null
		// selectionArgs throws.
		int index = paths.indexOf(selectionArgs[0]);
		if (index >= 0) {
			// Example: the first inserted path sits at index 0 and reports id 1, matching the URI
			// insert returned for it.
			rows.addRow(new Object[] {index + 1});
		}
		return rows;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		paths.add(values.getAsString(MediaStore.Images.Media.DATA));
		return ContentUris.withAppendedId(uri, paths.size());
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
