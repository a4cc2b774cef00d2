// Replacement for the image picker library's picker screen (that library is not served), built in
// code: a grid of the device's pictures (drawn through ImagePicker's ImageLoader) where a tap picks
// one, or, with the "TAKE" extra, the system camera saving a new picture. Answers with
// ImagePicker.RESULT_CODE_ITEMS and an ArrayList<ImageItem> in ImagePicker.EXTRA_RESULT_ITEMS.
// The camera's output file is shared through the app's FileProvider (<package>.fileprovider).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    private static final int REQUEST_CODE_TAKE = 1001;
    private static final int COLUMNS = 3;

    private File takeImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("takeImageFile") != null) {
            takeImageFile = new File(savedInstanceState.getString("takeImageFile"));
        }
        // Unlike the library's picker screen, which checks for and requests storage and camera
        // permissions before loading, this stub asks for no permissions and goes straight to the
        // camera or the grid.
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            if (savedInstanceState == null) {
                takePicture();
            }
        } else {
            showGrid();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takeImageFile != null) {
            outState.putString("takeImageFile", takeImageFile.getAbsolutePath());
        }
    }

    private void takePicture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", takeImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE) {
            if (resultCode == RESULT_OK && takeImageFile != null && takeImageFile.length() > 0) {
                finishWith(takeImageFile.getAbsolutePath());
            } else {
                finish();
            }
        }
    }

    private void showGrid() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        }
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ImageGridActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                }
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this,
                        paths.get(position), imageView, size, size);
                return imageView;
            }
        });
        // A tap returns that one picture at once, and ImagePicker's multi-select, crop and
        // camera-tile settings are ignored. The library's screen honours those settings: it lets
        // several pictures be chosen, opens its crop screen, or shows a camera tile.
        grid.setOnItemClickListener((parent, view, position, id) -> finishWith(paths.get(position)));
        setContentView(grid);
    }

    private void finishWith(String path) {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(path));
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }
}
