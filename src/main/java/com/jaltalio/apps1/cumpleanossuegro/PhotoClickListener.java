/*
 * position is the tapped cell's index into the gallery's photo file array.
 */
package com.jaltalio.apps1.cumpleanossuegro;

/** Told which photo of a gallery was tapped. */
public interface PhotoClickListener {
	void openPhotoDetail(int position);
}
