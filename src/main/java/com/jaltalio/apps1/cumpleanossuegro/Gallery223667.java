/*
 * Shows a grid of bundled gallery images and lets the user open one in a detail screen, set it as
 * wallpaper or share it. A long press builds a context menu where the group id picks the action
 * and the item id carries the adapter position. onContextItemSelected reads both, checks the
 * storage write permission, and either calls setWallpaper at once or stores the position so
 * onRequestPermissionsResult can resume. The wallpaper path either streams the asset straight into
 * WallpaperManager or copies it to the public Pictures folder, resolves a media-store URI and
 * offers an attach-as chooser. The wallpaperPending flag is shared with a receiver registered in
 * onCreate, which shows a success toast when the system reports a wallpaper change.
 */
package com.jaltalio.apps1.cumpleanossuegro;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity is its own PhotoClickListener, so the adapter's cells call back into
 * openPhotoDetail here.
 */
public class Gallery223667 extends AndromoActivity implements PhotoClickListener {

    /**
     * Shared by all instances; used only by isParentReachable to test the current theme style.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    protected RecyclerView recyclerView;

    /**
     * -1 means the theme id has not been looked up yet.
     */
    int themeId = -1;
    /**
     * Set to true just before a direct WallpaperManager write and cleared on failure or when
     * WallpaperReceiver sees the change, so only changes started here produce the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Static so the nested PhotoViewHolder can read it when deciding whether to register a context
     * menu and add the wallpaper entry; it also gates setWallpaper and attachPhotoAs.
     */
    private static boolean canSetWallpaper = !BuildFlags.isWallpaperDisabled();
    private static boolean canShare = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Cell edge in pixels, computed in onCreate from the screen size and passed to PhotoAdapter.
     */
    private int itemSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a vertical list.
     */
    private int layoutType = 1;

    /**
     * Request code 2 is the one onRequestPermissionsResult matches to resume the wallpaper action.
     */
    int pendingRequestCode;

    /**
     * Adapter position kept across the permission request, since the menu item is gone by the time
     * the result arrives.
     */
    private int selectedItemId;

    private Uri saveToPictures(int itemId, boolean isWallpaper) {
        String assetPath = getAssetPath(itemId);
        Uri targetUri = null;
        String filePath = null;

        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String pathSegment = assetUri.getLastPathSegment();
                // The extension keeps its dot and uses the last one, so "a.b.jpg" gives ".jpg"; a
                // name with no dot gives "".
                String extension = pathSegment.lastIndexOf(".") < 0 ? "" : pathSegment.substring(pathSegment.lastIndexOf("."));
                if (isWallpaper) {
                    // An empty last segment falls back to a .jpg extension; in this branch the
                    // base name is replaced by "wallpaper" either way.
                    if (pathSegment == null || "".equals(pathSegment)) {
                        pathSegment = "image";
                        extension = ".jpg";
                    } else {
                        extension = pathSegment.lastIndexOf(".") < 0 ? "" : pathSegment.substring(pathSegment.lastIndexOf("."));
                    }
                    pathSegment = "wallpaper";
                } else {
                    if (pathSegment == null || "".equals(pathSegment)) {
                        pathSegment = "image";
                        extension = ".jpg";
                    }
                }

                File externalDir = null;
                // From API 8 the public Pictures directory is asked for directly; older versions
                // build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    externalDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "cumpleaños suegro");
                }
                else {
                    externalDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "cumpleaños suegro");
                }
                // If the directory cannot be created, the copy below throws an IOException, which
                // is handled in the catch.
                if (!externalDir.exists()) {
                    externalDir.mkdirs();
                }

                filePath = externalDir.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFilePath(filePath, pathSegment, extension);
                }
                if (filePath != null) {
                    targetUri = Uri.parse(filePath);
                    if (targetUri != null) {
                        File newFile = new File(targetUri.getPath());
                        if (newFile != null) {
                            try {
                                // AssetManager.openFd throws for assets stored compressed in the
                                // package, which also ends in the catch below.
                                copyAsset(getResources().getAssets().openFd(assetPath), newFile);

                                // The scan broadcast asks the media store to index the new file so
                                // it becomes visible to other apps.
                                Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
                                sendBroadcast(intent);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed copy is removed, so findMediaUri finds no file to offer.
                                newFile.delete();
                            }
                        }
                    }
                }
            }
        }

        return targetUri;
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path. A match returns
     * EXTERNAL_CONTENT_URI with the row id appended, so id 42 gives ".../images/media/42". With no
     * match, an existing file gets a new row holding only its path and the inserted URI is
     * returned. A missing file gives null. The cursor is closed in finally on every path,
     * including the early returns.
     */
    private static Uri findMediaUri(Context context, File file) {
        final String path = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String [] { path },
                null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFilePath(String basePath, String baseName, String fileExtension) {
        String name = baseName + fileExtension;
        int i = 0;
        File file = new File(basePath, name);

        while(file.exists()) {
            i++;
            name = baseName + i + fileExtension;
            file = new File(basePath, name);
        }

        return "file://" + basePath + File.separator + name;
    }

    /**
     * Streams the asset into the file through an 8 KB buffer until read returns -1. Errors are
     * printed and rethrown, so saveToPictures' catch runs and deletes the partial file.
     */
    private static void copyAsset(AssetFileDescriptor asset, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed here whether the copy succeeded or threw.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The item id indexes Gallery223667_photo_files, and an empty entry yields "", which every
     * caller treats as "no asset". An id outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int itemId) {
        String photoFiles[] = getResources().getStringArray(R.array.Gallery223667_photo_files);
        return !"".equals(photoFiles[itemId]) ? "Gallery223667/gallery_2/" + photoFiles[itemId] : "";
    }

    /**
     * Below API 9, unless WallpaperHelper prefers the chooser, the asset is streamed straight into
     * WallpaperManager. Otherwise the work goes to attachPhotoAs, which copies the file out and
     * lets another app apply it.
     */
    private void setWallpaper(int itemId) {
        if (canSetWallpaper) {
            String assetPath = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsChooser()) {
                assetPath = getAssetPath(itemId);
                if (assetPath != "") {
                    try {
                        // The flag is raised before setStream so the wallpaper-changed broadcast,
                        // whenever it arrives, finds it set.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(is);
                        } finally {
                            // The inner finally closes the asset stream even when setStream
                            // throws; the outer catch then resets the flag and shows the failure
                            // toast.
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                attachPhotoAs(itemId);
            }
        }
    }

    /**
     * Saves the photo to Pictures, resolves its media-store URI and offers ACTION_ATTACH_DATA
     * through a chooser so the user can pick an app to set it. If no activity can take the
     * chooser, WallpaperHelper's fallback is used when one exists. Otherwise the asset is streamed
     * into WallpaperManager the same way as setWallpaper's old-API path.
     */
    private void attachPhotoAs(int itemId) {
        if (canSetWallpaper) {
            String assetPath = getAssetPath(itemId);
            if (assetPath != "") {
                // canSetWallpaper is true inside this branch, so the copy always gets the
                // "wallpaper" base name.
                Uri targetUri = saveToPictures(itemId, canSetWallpaper);
                Uri mediaUri = findMediaUri(this, new File(targetUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app read and write the media-store item it
                    // receives.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        // Fallback order: the helper's handler first, then a direct
                        // WallpaperManager write.
                        if (WallpaperHelper.hasFallbackHandler()) {
                            WallpaperHelper.handleFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        try {
                                            wm.setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex1) {

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity, loaded by class name, with the tapped position as
     * "index_position". FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance
     * of that screen in the task. If the class cannot be found, the exception is swallowed and the
     * tap does nothing.
     */
    @Override
    public final void openPhotoDetail(int position) {
        try {
            Intent intent = new Intent(this, Class.forName("com.jaltalio.apps1.cumpleanossuegro.Gallery223667_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery223667_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * The up navigation to the parent is offered only when the theme matches the "material" style.
     */
    @Override
    protected boolean isParentReachable() {
        return themeHelper.matchesStyle(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The menu item id is the adapter position set in onCreateContextMenu. Group 1 is wallpaper
     * and group 3 is share. Group 2 does nothing but still reports the event as handled. Any other
     * group, or an id of NO_POSITION (-1), is passed to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();

        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Both values are stored before any permission request, because
                        // onRequestPermissionsResult and the dialog listener read them later.
                        pendingRequestCode = 2;
                        selectedItemId = itemId;
                        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // When Android wants a rationale, a dialog explains the request first;
                            // only OK starts it, while Cancel leaves the action undone.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery223667.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
                            }
                        } else {
                            // Permission already held, so the wallpaper action runs immediately.
                            setWallpaper(selectedItemId);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent shareIntent = null;
                        if (canShare) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is always image/jpeg, whatever the asset's extension.
                            intent.setType("image/jpeg");

                            String assetPath = getAssetPath(itemId);
                            if (assetPath != "") {
                                // The stream URI is the FileAssetProvider authority followed by
                                // the asset path, such as
                                // ".../FileAssetProvider/Gallery223667/gallery_2/x.jpg".
                                Uri uri = Uri.parse("content://com.jaltalio.apps1.cumpleanossuegro.provider.FileAssetProvider/" + assetPath);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }
                        // shareIntent is still null when the item has no asset, so nothing is
                        // started.
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this instance.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // The theme id is read once per instance.
        if (themeId == -1) {
            themeId = LayoutConfig.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery223667_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // The starting cell size is a third of the shorter screen side, and the column count
            // is the width divided by it, rounded up. On a 1080x1920 screen: min(360, 640) = 360,
            // 1080/360 = 3 exactly, giving 3 columns of 360. On 1920x1080: the size is 360 and
            // 1920/360 = 5.33, giving 6 columns.
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = (display.getWidth() / itemSize);
            // Comparing against the double quotient detects a remainder, and the count is then
            // rounded up.
            if (columnCount < (double) display.getWidth() / itemSize) {
                columnCount++;
            }
            // The final size splits the width evenly across the columns, rounded down; for 6
            // columns on 1920 pixels each cell is 320.
            itemSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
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
            adapter = new PhotoAdapter(this, itemSize, this);

            if (layoutType == 1) {
                // Spacing is added only in grid mode; the list layout gets no decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // The content ad is loaded here, and onDelayedAdLoad loads it again into the same layout.
        AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; skipping it would leak the receiver registration.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request code 2 resumes the wallpaper action with the stored position, but only if the first
     * result is a grant. An empty result array, from an interrupted request, does nothing. Other
     * codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedItemId);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Thumbnails come from Gallery223667_photo_index_files, while the activity's actions index
     * Gallery223667_photo_files. The same position must name the same photo in both arrays, and
     * getItemCount follows the thumbnail array.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private BitmapCache imageCache = null;
        private final LayoutInflater inflater;
        String[] photoFiles;
        private int itemSize;
        private PhotoClickListener clickListener;
        Resources resources;
        int photoFilesResId = R.array.Gallery223667_photo_index_files;

        public PhotoAdapter(Context context, int size, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = BitmapCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);
            itemSize = size;
            clickListener = listener;
        }
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                String asset = "Gallery223667/gallery_2/" + photoFiles[position];
                ImageLoadTask loadTask = new ImageLoadTask(photoHolder.thumbnail, asset);
                photoHolder.thumbnail.setTag(asset);
                BitmapDrawable drawable = imageCache.getDrawable(asset, loadTask);
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from the parent's context without attaching, as RecyclerView
            // requires.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, itemSize, clickListener);
        }

        /**
         * A tap forwards the position to the click listener. The long-press menu is registered
         * only when wallpaper or sharing is enabled, and the thumbnail is forced square at the
         * adapter's itemSize.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public PhotoViewHolder(View itemView, int size, PhotoClickListener photoClickListener) {
                super(itemView);
                listener = photoClickListener;
                itemView.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Setting both width and height to size makes every cell square and matches
                    // the column width computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it matches the cell's current place in
                    // the adapter.
                    int position = getAdapterPosition();
                    listener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id and the group number picks the action;
                // onContextItemSelected decodes both.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending flag. The toast
     * appears only for a change this activity started, and clearing the flag keeps later changes
     * silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
