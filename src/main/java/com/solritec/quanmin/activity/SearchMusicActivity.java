/*
 * Lists the songs found for the "keyword" extra. The adapter is its own load-more listener on the
 * RecyclerView and reports row taps to SearchMusicItemClickListener and button taps to
 * SearchMusicChildClickListener. handleSetOperation checks all-files access, then storage, and
 * shows one PermissionCheckDialog for the first check that fails. Only when both checks pass does
 * it run the operation through WallpaperApplyHelper.
 */
package com.solritec.quanmin.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.SearchMusicAdapter;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.dialog.PermissionCheckDialog;

import app.listeners2.AllFilesPermissionListener;
import app.listeners2.SearchMusicChildClickListener;
import app.listeners2.SearchMusicItemClickListener;
import app.listeners2.StoragePermissionCallback;
import app.ringtone.core.operation.OperationActivity;
import app.video.ads.WallpaperApplyHelper;

/**
 * The songs found for the extra "keyword", each with play, like, download, set-ring and share
 * buttons. Operations run once all-files access and storage are granted.
 */
public class SearchMusicActivity extends AppCompatActivity implements OperationActivity {
    /**
     * Built with no data and the ids of the row's five buttons.
     */
    public SearchMusicAdapter adapter = new SearchMusicAdapter(null, R.id.ll_play, R.id.ll_like,
            R.id.ll_download, R.id.ll_set_ring, R.id.ll_share);
    public WallpaperApplyHelper applyHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new SearchMusicItemClickListener(this);
        adapter.onItemChildClickListener = new SearchMusicChildClickListener(this);
        // The adapter serves as its own load-more listener for this RecyclerView; this is set
        // before the first search starts.
        adapter.setOnLoadMoreListener(adapter, recyclerView);
        // A missing extra passes null to search.
        adapter.search(getIntent().getStringExtra("keyword"));
    }

    @Override
    public void handleSetOperation(SetOperationBean bean) {
        // One dialog object gets the message and listener of whichever check fails first. Only
        // that one dialog is shown per tap, and the operation does not run then.
        PermissionCheckDialog dialog = new PermissionCheckDialog();
        // All-files access is checked first, and only on Android 11 and up; storage is looked at
        // only once this check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            dialog.setMessage("设置铃声需要允许写入，修改所有文件，才可继续使用");
            dialog.listener = new AllFilesPermissionListener(this);
            dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
            return;
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            dialog.setMessage("设置铃声需要访问媒体库权限，才可继续使用");
            dialog.listener = new StoragePermissionCallback(this);
            dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
            return;
        }
        // Built lazily and reused for later operations.
        if (applyHelper == null) {
            applyHelper = new WallpaperApplyHelper(this);
        }
        applyHelper.load(bean.resourceId, bean.path, bean.operationType, bean.mediaType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 10001 is handled, and only a denied first result shows the toast. A grant does
        // nothing more here, so the operation has to be tapped again.
        if (requestCode == 10001 && permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
