/*
 * Maps a content URI's path onto an asset. openAssetFile returns a descriptor into the packaged
 * asset, and getType guesses the MIME type from the file extension. Nothing is stored, so query,
 * insert, update and delete change nothing.
 */
package com.jaltalio.apps1.cumpleanossuegro.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.IOException;

/**
 *  Read-only provider of the app's assets: content://<authority>/<asset path> opens that asset,
 *  so apps a photo is shared with can read it.
 */
public class FileAssetProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws java.io.FileNotFoundException {
		try {
			return getContext().getAssets().openFd(uri.getPath().substring(1));
		} catch (IOException e) {
			throw new java.io.FileNotFoundException(uri + ": " + e.getMessage());
		}
	}

	@Override
	public String getType(Uri uri) {
		String path = uri.getPath();
		// Lowercases the text after the last dot, so a.PNG gives image/png; with no dot the whole
		// path is looked up as the extension.
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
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
