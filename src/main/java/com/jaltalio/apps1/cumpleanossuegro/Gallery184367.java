/*
 * Shows the gallery's photos as a grid of square thumbnails read from the app's assets, and lets
 * the user open, share or set each photo as wallpaper. PhotoAdapter turns each position into an
 * asset path and loads its thumbnail through BitmapCache, and PhotoViewHolder reports taps to
 * openPhotoDetail. On long press it builds a context menu whose item id is the adapter position
 * and whose group picks the action. A wallpaper request goes through the storage permission check,
 * keeping the position in pendingItemId across the request, then on to setWallpaper or setAsImage.
 * setAsImage copies the asset into public Pictures storage and offers it to other apps through an
 * "attach data" chooser. The wallpaperPending flag links those calls to WallpaperReceiver, which
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 *  Gallery Activity, this is the Activity that shows the thumbnails.
 */
public class Gallery184367 extends AndromoActivity implements PhotoClickListener {

	/**
	 * Serves one grid cell per entry of the thumbnail file array, with each cell sized to the
	 * square edge computed in onCreate.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		/**
		 * Holds one cell's image view. It forwards taps to the listener and, when wallpaper or
		 * sharing is enabled, builds the long-press menu.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				// The context menu listener is only attached when at least one menu entry could be
				// added, so a long press does nothing when both features are off.
				if (canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// The cell is forced square at thumbnailSize pixels, so the grid columns fill
					// the screen width exactly.
					ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					this.thumbnail.setLayoutParams(layoutParams);
				}
			}


			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition can be RecyclerView.NO_POSITION while the holder is not
					// bound, and that value is passed on unchanged.
					int index = getAdapterPosition();
					clickListener.openPhotoDetail(index);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position is stored as the menu item id and the action as the group id, which
				// is how onContextItemSelected decodes the choice.
				final int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					menu.add(PHOTO_MENU_GROUP_WALLPAPER, index, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(PHOTO_MENU_GROUP_SHARE, index, 0, R.string.photo_context_menu_share);
				}
			}
		}
		private BitmapCache bitmapCache = null;

		private final LayoutInflater inflater;

		/**
		 * This thumbnail array and the full-size array used by getAssetPath are both indexed by
		 * the same position, so they must list the photos in matching order.
		 */
		int photoFilesResId = R.array.Gallery184367_photo_index_files;


		Resources resources;
		String[] photoFiles;

		private int thumbnailSize;
		private PhotoClickListener clickListener;

		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
			super();
			this.inflater = LayoutInflater.from(context);
			bitmapCache = BitmapCache.getInstance(context);
			resources = context.getResources();
			// The file list is read once here, so getItemCount stays fixed for the adapter's
			// lifetime.
			photoFiles = resources.getStringArray(photoFilesResId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder vh = (PhotoViewHolder) holder;
			if (vh != null && vh.thumbnail != null) {
					// The prefix repeats PHOTO_FILE_DIR, so the two must stay equal for thumbnails
					// and saved or shared files to point at the same folder.
					final String assetPath = "Gallery184367/gallery_0/" + photoFiles[position];
					ImageLoadTask imageLoadTask = new ImageLoadTask(vh.thumbnail, assetPath);
					// The tag records which asset this view currently expects. When the cache
					// already holds the drawable it is shown at once and the tag is cleared.
					// Otherwise the view keeps the tag next to the ImageLoadTask handed to the
					// cache.
					vh.thumbnail.setTag(assetPath);
					android.graphics.drawable.BitmapDrawable image = bitmapCache.getDrawable(assetPath, imageLoadTask);
					if (image != null) {
						vh.thumbnail.setImageDrawable(image);
						vh.thumbnail.setTag(null);
					}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// Inflating with attachToRoot false leaves attaching the cell to RecyclerView itself.
			View itemLayoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemLayoutView, thumbnailSize, clickListener);
		}
	}

	/** Shows a toast once a wallpaper set from this activity has been applied. */
	final class WallpaperReceiver extends android.content.BroadcastReceiver {
		private WallpaperReceiver() {
		}

		@Override
		public final void onReceive(Context context, android.content.Intent intent) {
			// Wallpaper changes that other apps make also arrive here. Only a change this activity
			// asked for, flagged by wallpaperPending, shows the toast, and resetting the flag
			// limits it to one toast per request.
			if (wallpaperPending) {
				android.widget.Toast.makeText(context, R.string.wallpaper_set_successfully, android.widget.Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private int   lastPosition = -1;

	private boolean       wallpaperPending = false;
	private final android.content.BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Key of the extra under which openPhotoDetail passes the tapped position.
	 */
	private static final String INDEX_POSITION_ID       = "index_position";
	private static final String PHOTO_FILE_DIR          = "Gallery184367/gallery_0/";

	/**
	 * Context menu group ids. Each item id is the photo position, and the group chooses between
	 * wallpaper and share.
	 */
	private static final int    PHOTO_MENU_GROUP_WALLPAPER = 1;

	private static final int    PHOTO_MENU_GROUP_SHARE     = 3;

	/**
	 * Static and evaluated once when the class loads, so the build flag is read a single time for
	 * every instance and view holder.
	 */
	private static boolean canSetWallpaper = !BuildFlags.isWallpaperDisabled();
	/**
	 * Set to 2 before asking for storage permission, and matched by case 2 in
	 * onRequestPermissionsResult.
	 */
	int permissionRequestCode;

	/**
	 * Position waiting for the permission result. It is read back by onRequestPermissionsResult
	 * when access is granted.
	 */
	private int pendingItemId;

	private static boolean canShare = true;
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;

	int themeId = -1;
	private  int thumbnailSize = 0;
	private  int columnCount = 0;
	/**
	 * Layout choice in onCreate. A value of 1 picks a grid with spacing decoration, and 0 or any
	 * other value picks a single-column list.
	 */
	private int layoutStyle = 1;

	/**
	 *	Save the image file to the public pictures folder and ask the media scanner to pick it up.
	 *	@param positionId			Position of the photo in the list.
	 *	@param useNameAsWallpaper	Name the file "wallpaper" instead of keeping its own name.
	**/
	private android.net.Uri savePhotoToGallery(int positionId, boolean useNameAsWallpaper) {
		// The asset path doubles as a URI so that its last path segment yields the file name.
		String assetPath = getAssetPath(positionId);
		String imageFileName = "";
		if (assetPath != "") {
			Uri uri = Uri.parse(assetPath);
			if (uri != null) {
				File dstFile = null;
				imageFileName = uri.getLastPathSegment();
				// get extension
				String extension = null;
				// The extension is taken from the last dot onward. For example, "cake.png" gives
				// ".png", and a name without a dot gives an empty extension.
				extension = imageFileName.lastIndexOf(".") < 0 ? "" : imageFileName.substring(imageFileName.lastIndexOf("."));

				if (!useNameAsWallpaper) {
					if ((imageFileName == null) || ("".equals(imageFileName))) {
						imageFileName = "image";
						extension = ".jpg";
					}
				} else {
					if ((imageFileName == null) || ("".equals(imageFileName))) {
						imageFileName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = imageFileName.lastIndexOf(".") < 0 ? "" : imageFileName.substring(imageFileName.lastIndexOf("."));
						// In wallpaper mode only the extension is kept. With "cake.png" the target
						// becomes "wallpaper" plus ".png", numbered by buildUniqueFileUri if it
						// already exists.
						imageFileName = "wallpaper";
					}
				}
				// pick the destination folder
				File dstDir = null;
				// API 8 and later ask the platform for the public Pictures directory. Older
				// devices build the same location under the external storage root by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dstDir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), java.io.File.separator + "cumplea\u00f1os suegro");
				} else {
					dstDir = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "cumplea\u00f1os suegro");

				}
					if (! dstDir.exists()) {
						dstDir.mkdirs();
					}
				String destDirPath = dstDir.getAbsolutePath();
				if (destDirPath != null) {
					destDirPath = buildUniqueFileUri(destDirPath, imageFileName, extension);
				}

				if (destDirPath != null) {
					uri = Uri.parse(destDirPath);
					if (uri != null) {
						dstFile = new File(uri.getPath());
					}
				} else {
					uri = null;
				}

				if (dstFile != null) {
					try {
						// Save image to file
						AssetFileDescriptor inputAFD = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(inputAFD, dstFile);
						// Asks the media scanner to index the new file so that
						// findOrInsertMediaUri can find it.
						Intent scanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(scanMediaIntent);
					} catch (IOException fileExc) {
						fileExc.printStackTrace();
						// A missing or partial copy is removed, so no caller finds it as a saved image.
						dstFile.delete();
					}
				}
				// Returns the destination file URI once one could be built, whether or not the
				// copy above succeeded.
				return uri;
			}
		}
		return null;
	}

	/**
	 *	Find the MediaStore Uri of an image file, inserting the file if it isn't there yet.
	 *	@param context		Context used to reach the content resolver.
	 *	@param imageFile	Image file to make Uri out of.
	 *	@return		android.net.Uri	The MediaStore Uri of the image, or null.
	**/
	private static android.net.Uri findOrInsertMediaUri(Context context, File imageFile) {
		// Looks the file up in MediaStore by its absolute path in the _data column and takes the
		// first matching row. It returns null when there is no row and the file does not exist.
		String imagePath = imageFile.getAbsolutePath();
		Uri uri = null;
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { android.provider.MediaStore.Images.Media._ID }, "_data=? ", new String[] { imagePath }, null);
		// If the image exists on the filesystem but isn't found in MediaStore,
		// add the file to MediaStore.
		if (cursor != null && cursor.moveToFirst()) {
			int imageId = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Images.Media._ID));
			// The content URI is the images collection URI with the row id appended, for example
			// id 42 gives the collection URI followed by "/42".
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
		} else if (imageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, imagePath);
			// A newly saved file that the scanner has not indexed yet is inserted directly, with
			// only its path filled in.
			uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (cursor != null) {
			cursor.close();
		}
		return uri;
	}
/**
	 *	Check if filename exists, if it does add number suffix
	 *	@param dstDir	Destination folder to be checked.
	 *	@param prefix	Prefix of file name (before .)
	 *	@param suffix	Suffix of file name (from the .)
	 *	@return	String	The file Uri for the file to be created.
**/
private static String buildUniqueFileUri(String dstDir, String prefix, String suffix) {
	// Adds an increasing counter before the suffix until the name is free. With "wallpaper.jpg"
	// and "wallpaper1.jpg" already present, the loop stops at "wallpaper2.jpg".
	int count = 0;
	String fileName = prefix + suffix;
	File f =new File( dstDir, fileName );
	while (f.exists() ) {
		count++;
		fileName = prefix + count + suffix;
		f =new File( dstDir, fileName );
	}
	return "file://"+dstDir+File.separator+fileName;
}
	/**
	 *	Copy an asset to a File
	 *	@param inputAsset	Image to copy.
	 *	@param output		Destination file.
	**/
	private static void copyAssetToFile(AssetFileDescriptor inputAsset, java.io.File output) throws IOException {
		java.io.InputStream  input = null;
		java.io.OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			// AssetFileDescriptor only opens assets stored uncompressed in the package. For other
			// assets openFd in the caller throws before this method runs.
			input = new java.io.BufferedInputStream(inputAsset.createInputStream());
			out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(output));
			int bufferSize = 0;
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			while ((bufferSize = input.read(buffer)) != -1) {
				out.write(buffer, 0, bufferSize);
			}
			} catch (IOException fileExc) {
				fileExc.printStackTrace();
				// The exception is rethrown after logging so that savePhotoToGallery can delete
				// the partial file.
				throw fileExc;
			} finally {
				try {
					if (input != null) {
						input.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException fileExc) {
					fileExc.printStackTrace();
					throw fileExc;
				}
			}
	}

	/**
	 *	Get the image file for the selected position.
	 *	@param		position	position of item in list.
 	*	@return		String Asset file for position provided.
	**/
	private String getAssetPath(int position) {
		final String assetPath;
		// Reads the full-size file list on each call. Its entries are relative to PHOTO_FILE_DIR,
		// and an empty entry gives an empty path.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery184367_photo_files);
		if (!"".equals(photoFiles[position])) {
			assetPath = PHOTO_FILE_DIR + photoFiles[position];
		} else {
			assetPath = "";
		}
		return assetPath;
	}

	/**
	 *	Set the wallpaper on device
	 *	@param		position	position of item in list.
	**/
	private void setWallpaper(int position) {
		if (canSetWallpaper) {
			// Only before API 9, and only when WallpaperHelper does not prefer the chooser, is the
			// asset streamed straight to WallpaperManager. Every other case goes through the "set
			// as" chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsChooser()) {
				String assetPath = getAssetPath(position);
				if (assetPath != "") {
					try {
						// The flag is raised before setStream so that the wallpaper-changed
						// broadcast it triggers produces the success toast.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(assetPath);
						WallpaperManager wall = WallpaperManager.getInstance(this);
						try {
							wall.setStream(is);
						} finally {
							is.close();
						}

						getActivityTitleForAnalytics();
					} catch (IOException e) {
						// Clearing the flag on failure keeps a later unrelated wallpaper change
						// from showing the success toast.
						wallpaperPending = false;
						android.widget.Toast.makeText(this, R.string.failed_to_set_wallpaper, android.widget.Toast.LENGTH_LONG).show();
						return;
					}
				}
			} else {
				setAsImage(position);
				}
		}
	}

	/**
	 *	Offer the image to other apps through a "set as" chooser
	 *	@param		positionId	position of item in list.
	**/
	private void setAsImage(int positionId) {
		if (canSetWallpaper) {
			String assetPath = getAssetPath(positionId);
			if (assetPath != "") {
				// Copies the photo to public storage under the "wallpaper" name so that other apps
				// can read it through MediaStore.
				Uri saveUri = savePhotoToGallery(positionId, canSetWallpaper);
				File imageFile = new File(saveUri.getPath());
				Uri mediaUri = findOrInsertMediaUri(this, imageFile);
				try {
					// Start chooser
					if (mediaUri != null) {
						Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						attachIntent.setDataAndType(mediaUri, "image/*");
						attachIntent.putExtra("mimeType", "image/*");
						// Read and write grants let the receiving app open the MediaStore item,
						// and NEW_TASK starts the chooser in its own task.
						attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						startActivity(chooserIntent);
					}
				} catch (ActivityNotFoundException attachExc) {
					// Treat like wallpaper if no chooser activity is found
					if (WallpaperHelper.hasFallbackHandler()) {
						WallpaperHelper.handleFallback(this);
					} else {
					try {
						if (assetPath != "") {
							try {
								wallpaperPending = true;
								InputStream is = getResources().getAssets().open(assetPath);
								WallpaperManager wall = WallpaperManager.getInstance(this);
								try {
									wall.setStream(is);
								} finally {
									is.close();
								}
								getActivityTitleForAnalytics();
							} catch (IOException e) {
								wallpaperPending = false;
								android.widget.Toast.makeText(this, R.string.failed_to_set_wallpaper, android.widget.Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
					catch (NullPointerException npe) {return;}
				}
			}
		}
	}
	}

	@Override
	public final void openPhotoDetail(int position) {
		Class<?> activityClass;
		try {
			// Resolves the detail activity by name, and if that class cannot be found the tap is
			// ignored.
			activityClass = Class.forName("com.jaltalio.apps1.cumpleanossuegro.Gallery184367_Content");
			Intent intent = new Intent(this, activityClass);
			// CLEAR_TOP reuses an existing detail activity in the task instead of stacking another
			// copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(INDEX_POSITION_ID, position);
			ActivityLauncher.launch(Gallery184367.this, intent);
		} catch (java.lang.ClassNotFoundException e) { return; }
	}

	@Override
	protected String getActivityTitleForAnalytics() {
	
		return getString(R.string.Gallery184367_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() { return "Photo Index"; }



	@Override
	protected boolean getHandleCustomWindowColor() { return false; }

	@Override

	public String [] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() { return false; }


	@Override
	protected boolean isParentReachable() {
		// The parent screen is reachable only when the current theme matches the "material" style.
		return themeHelper.matchesStyle(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() { return true; }

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}


	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		// The item id is the adapter position set in onCreateContextMenu, so NO_POSITION means the
		// cell was unbound and no action runs.
		final int id = menuItem.getItemId();
		boolean handled = false;

		if (id != RecyclerView.NO_POSITION) {
			switch (menuItem.getGroupId()) {
				case PHOTO_MENU_GROUP_WALLPAPER: {
					handled = true;
					if (canSetWallpaper) {
						permissionRequestCode = 2;
						pendingItemId = id;
						// When storage permission is already held the wallpaper is set at once.
						// Otherwise the request is made, after a rationale dialog if the platform
						// asks for one, and the result comes back in onRequestPermissionsResult.
						if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
							if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								final String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int buttonId) {
										if (buttonId == DialogInterface.BUTTON_POSITIVE) {
											// Only the OK button requests permission, and
											// cancelling the dialog drops the request.
											android.support.v4.app.ActivityCompat.requestPermissions(Gallery184367.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
										}
									}
								};
								android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
								builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener).create().show();
							} else {
								android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
							}
						} else {
							setWallpaper(pendingItemId);
						}
					}
					break;
				}
				// Group 2 is accepted as handled without any action.
				case 2: {
					handled = true;
					break;
				}
				case PHOTO_MENU_GROUP_SHARE: {
					handled = true;
					if (canShare) {
						Intent intent = null;
						if (canShare) {
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							String assetPath = getAssetPath(id);
							if (assetPath != "") {

								// The photo is shared through a content URI naming the app's asset
								// provider with the asset path appended, so nothing is copied to
								// storage first. The MIME type is always image/jpeg.
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.jaltalio.apps1.cumpleanossuegro.provider.FileAssetProvider/" + assetPath));
								intent = Intent.createChooser(intent, getString(R.string.share_using));
							} else {
								intent = null;
							}
						}
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				}
			}
		}

		// Any group not handled above falls through to the base activity.
		if (!handled) {
			handled = super.onContextItemSelected(menuItem);
		}

		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		// Listen for wallpaper changes
			android.content.IntentFilter ifilter = new android.content.IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
			// Registered here and unregistered in onDestroy, so the receiver lives as long as the
			// activity instance.
			registerReceiver(wallpaperReceiver, ifilter);
			if (themeId == -1) {
			themeId = LayoutConfig.getThemeId(this);
			}
			this.setToolbarTitle(R.string.Gallery184367_activity_title);
			recyclerView = findViewById(R.id.recycler);
			if (recyclerView != null) {
				Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
				// The edge starts at a third of the shorter side, the columns are rounded up to
				// fill the width, and the edge is then shrunk to fit. For example, 1000x1500 gives
				// min(333, 500)=333, then 1000/333=3 columns, raised to 4 because 3 < 3.003, and
				// an edge of 1000/4=250.
				thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
				columnCount = display.getWidth() / thumbnailSize;
				if (columnCount < display.getWidth() / (double) thumbnailSize) {
					columnCount++;
				}
				thumbnailSize = display.getWidth() / columnCount;
				// Every cell has the same fixed size, so RecyclerView can skip re-measuring when
				// the data changes.
				recyclerView.setHasFixedSize(true);
				switch (layoutStyle) {
					case 0:
						layoutManager = new LinearLayoutManager(this);
						break;
					case 1:
						layoutManager = new GridLayoutManager(this, columnCount);
						break;
					default:
						layoutManager = new LinearLayoutManager(this);
				}
				recyclerView.setLayoutManager(layoutManager);
				adapter = new PhotoAdapter(this, thumbnailSize, this);
				if (layoutStyle == 1) {
					RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(this, 4.0F);
					recyclerView.addItemDecoration(itemDecoration);
				}
				recyclerView.setAdapter(adapter);
			}
			LinearLayout layout = findViewById(R.id.contentAdLayout);
			// The content ad is loaded now, and again in onDelayedAdLoad when the base class asks
			// for a delayed load.
			AdHelper.loadContentAd(this, layout);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdHelper.loadContentAd(this, layout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, since a receiver left registered after destroy
		// would leak the activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Delegate the rest of menu item processing to the parent.

		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onPause() {
	
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// An empty grant array means the permission request was cancelled, so nothing
				// happens.
				if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pendingItemId);
				}
				break;
			}
			default: {
			super.onRequestPermissionsResult( requestCode,  permissions,  grantResults);
			}
		}
	}

	@Override
	public void onResume() {
	
		super.onResume();
	}

	@Override
	public void onStart() {
	
		super.onStart();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	protected void setContentView() {
			// Supplies the layout that holds the recycler and the ad container looked up in
			// onCreate.
			setContentView(R.layout.photo_index_main);
	}

}
