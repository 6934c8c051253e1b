/*
 * Asks for the picture-reading permission that fits the Android version: READ_MEDIA_IMAGES from
 * Android 13, storage before that. Once the permission is held, it reads the image rows on a new
 * thread into imageList. The screen setup is then handed to LocalImageListSetupRunnable on the
 * main thread. Each row supplies the MediaStore id, the DATA file path used as the image url, and
 * the display name.
 */
package com.solritec.quanmin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.LocalImageListAdapter;
import com.solritec.quanmin.bean.MediaDetailsInfo;

import java.util.ArrayList;

import app.listeners2.LocalImageListSetupRunnable;

/**
 * A grid of the device's pictures, read from MediaStore off the main thread (newest first); a tap
 * opens ImageDetailsActivity at that picture (LocalImageListSetupRunnable).
 */
public class LocalImageListActivity extends AppCompatActivity {
    public LocalImageListAdapter adapter;
    /**
     * Filled by the loading thread before the setup runnable is posted.
     */
    public ArrayList<MediaDetailsInfo> imageList = new ArrayList<>();
    public RecyclerView recyclerView;

    /**
     * Opens the grid with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LocalImageListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_image_list);
        recyclerView = findViewById(R.id.recyclerView);
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // Uses request code 1; the result handler does not check the code.
            requestPermissions(new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal or an empty result loads nothing, so imageList stays empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    public void loadImages() {
        new Thread(() -> {
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
            // There is no selection, so every image on external storage is listed, newest first by
            // DATE_ADDED. The cursor is closed by try-with-resources.
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                // A null cursor ends the loop at once, and the setup still runs with nothing read.
                while (cursor != null && cursor.moveToNext()) {
                    MediaDetailsInfo image = new MediaDetailsInfo();
                    image.setId(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                    image.setImgUrl(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                    image.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                    imageList.add(image);
                }
            }
            runOnUiThread(new LocalImageListSetupRunnable(this));
        }).start();
    }
}
