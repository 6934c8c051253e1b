/*
 * Hosts one MediaFragment that takes this activity's intent extras as its arguments, as start
 * writes them. The fragment's set operations come back through handleSetOperation. That method
 * builds a WallpaperApplyHelper on first use and passes on the bean's resource id, path and both
 * types.
 */
package com.solritec.quanmin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.fragment.MediaFragment;

import java.util.ArrayList;

import app.ringtone.core.operation.OperationActivity;
import app.video.ads.WallpaperApplyHelper;

/**
 * Full-screen media of one category: a MediaFragment opened at the tapped item, which pages on from
 * the given page. Its pages' operations run through WallpaperApplyHelper.
 */
public class MediaDetailsActivity extends AppCompatActivity implements OperationActivity {

    public WallpaperApplyHelper playHelper;

    /**
     * The extras type, list, position, page and categoryId reach the fragment unchanged as its
     * arguments.
     */
    public static void start(Activity activity, int contentType, ArrayList<MediaDetailsInfo> list,
                             int position, int page, int categoryId) {
        activity.startActivity(new Intent(activity, MediaDetailsActivity.class)
                .putExtra("type", contentType)
                .putExtra("list", list)
                .putExtra("position", position)
                .putExtra("page", page)
                .putExtra("categoryId", categoryId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack two of them.
        if (savedInstanceState == null) {
            MediaFragment fragment = new MediaFragment();
            fragment.setArguments(getIntent().getExtras());
            // The fragment goes into android.R.id.content, the activity's root view, so no layout
            // is set here.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void handleSetOperation(SetOperationBean bean) {
        // Created only when the first operation arrives.
        if (playHelper == null) {
            playHelper = new WallpaperApplyHelper(this);
        }
        playHelper.load(bean.resourceId, bean.path, bean.operationType, bean.mediaType);
    }

    /** The VIP screen that WallpaperApplyHelper opened for request 2002 has closed: try again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2002 leads to a retry, and any result code counts.
        if (requestCode == 2002) {
            playHelper.retryLoad();
        }
    }
}
