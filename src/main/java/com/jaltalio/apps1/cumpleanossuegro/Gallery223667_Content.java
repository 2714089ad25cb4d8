/*
 * Passes its own asset folder, photo file array and title to the shared detail screen; all
 * behaviour is inherited.
 */
package com.jaltalio.apps1.cumpleanossuegro;

/** Detail Activity of Gallery223667: the same screen over its own photos. */
public class Gallery223667_Content extends Gallery184367_Content {

	public Gallery223667_Content() {
		super("Gallery223667/gallery_2/", R.array.Gallery223667_photo_files, R.string.Gallery223667_activity_title);
	}
}
