/*
 * Shows one ring list: a header with cover, name, description and song count, and a scrolling list
 * of its songs, all taken from the RingListDetails passed in the launching intent. Tapping play
 * opens the player on the first song with the whole list. EventBus events update like flags,
 * replace the header data or close the screen. Missing permissions are gathered into one dialog.
 * Pending entries then sit on a stack and are requested one at a time, and each result under
 * request code 200 calls requestNextPermission for the next.
 */
package com.solritec.quanmin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.PopMusicListAdapter;
import com.solritec.quanmin.bean.EB_UpdateCollectStatus;
import com.solritec.quanmin.bean.EB_UpdateRingListDetails;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.RingListDetails;
import com.solritec.quanmin.dialog.PermissionCheckDialog;
import com.solritec.quanmin.dialog.PermissionRequestDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.listeners2.RingListLoadMoreListener;
import app.listeners2.RingListPermissionConfirm;
import app.listeners2.WriteSettingsPermissionAction;
import app.listeners2.RingListItemClickListener;
import app.listeners2.RingListItemListener;
import app.utils.ToastUtils;
import app.video.ads.WallpaperApplyHelper;

import app.common.helper.log.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RingListDetailsActivity extends AppCompatActivity {


    /**
     * Index of the song that playback starts from; 0 picks the first song in the list.
     */
    public static final int DEFAULT_FLAG = 0;

    @BindView(R.id.rv_ring)
    public RecyclerView rv_ring;


    @BindView(R.id.img_cover)
    public ImageView img_cover;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_desc)
    public TextView tv_desc;

    @BindView(R.id.tv_count)
    public TextView tv_count;

    /**
     * Details shown on screen. Set from the intent extra in onCreate and replaced by an update
     * event, after which refreshUi must run to show them.
     */
    public RingListDetails ringListDetails;

    /**
     * Holds the current song rows; its data list is what gets passed to the player and scanned by
     * the like-status event.
     */
    public PopMusicListAdapter adapter;
    /** The helper of the last song action, retried when the VIP screen (request 2002) closes. */
    public WallpaperApplyHelper applyHelper;

    public int pageIndex = 1;
    /**
     * Permission names and settings actions waiting to be requested. pop serves the most recently
     * pushed entry first, and checkAllPermissions empties the stack on each call.
     */
    public Stack<String> pendingPermissions = new Stack<String>(); // 权限栈

    /**
     * Collects what is missing and, if anything is, shows a request dialog and returns false; true
     * means all are granted. The list mixes runtime permission names with settings action strings,
     * which requestNextPermission later tells apart by equality. For example, with storage,
     * settings writing and all-files access granted but no phone permission, the list is just
     * [CALL_PHONE].
     */
    public static boolean checkAllPermissions(RingListDetailsActivity activity) {
        activity.pendingPermissions.clear(); // 每次调用时清空栈
        ArrayList<String> missingPermissions = new ArrayList<>();
        // All-files access exists only from Android 11 (API 30), so older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                missingPermissions.add(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            }
        }
        // 检查存储权限
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both storage permissions are added together whenever either one is missing.
            missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 检查电话权限
        if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.CALL_PHONE);
        }

        // 检查 WRITE_SETTINGS 权限
        if (!Settings.System.canWrite(activity)) {
            missingPermissions.add(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        }

        // 如果缺少任何权限，弹窗提示
        if (!missingPermissions.isEmpty()) {
            PermissionRequestDialog dialog = new PermissionRequestDialog(missingPermissions);
            // The confirm listener receives this activity and the same list the dialog shows.
            dialog.listener = new RingListPermissionConfirm(activity, missingPermissions);
            dialog.show(activity.getSupportFragmentManager(), "PermissionRequestDialog");
            return false; // 返回 false 表示有权限缺失
        }

        return true;
    }

    /**
     * Returns true only if both storage permissions are already held. Otherwise it asks for both
     * under code 100 and returns false; that result only leads to a toast on denial.
     */
    public static boolean requestStoragePermission(RingListDetailsActivity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 100);
            return false;
        }
    }

    /**
     * Stores the details under the key "data", which onCreate reads back and casts, so both places
     * must use the same key.
     */
    public static void launch(Context context, RingListDetails data) {
        Intent intent = new Intent(context, RingListDetailsActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }


    @OnClick({R.id.back_view, R.id.edit_view, R.id.play_view})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.edit_view:
                startActivity(new Intent(this, EditRingListActivity.class).putExtra("data", ringListDetails));
                break;
            case R.id.play_view:
                // A null or empty song list shows a toast instead of opening the player.
                if (adapter.data == null || adapter.data.size() == 0) {
                    ToastUtils.showToast(this, "当前歌单暂无歌曲");
                } else {
                    // Passes the first song and the adapter's whole list, so the player can move
                    // through every song of this ring list.
                    PlayMusicActivity.startPlay(this, adapter.data.get(DEFAULT_FLAG), (ArrayList) adapter.data);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the shared code of the permission chain. Coming back from the all-files settings
        // screen moves on to the next pending entry, whatever the user chose there.
        if (requestCode == 200) requestNextPermission();
        else if (requestCode == 2002) applyHelper.retryLoad();
    }

    public final void requestNextPermission() {
        // An empty stack ends the chain.
        if (pendingPermissions.size() == 0) {
            return;
        }
        String permission = pendingPermissions.pop(); // 从栈中取出下一个权限
        // Opens the system all-files screen only while access is still missing. If it is already
        // granted, nothing is launched, so no result arrives and the chain stops here.
        if (permission.equals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivityForResult(intent, 200);
                }
            }
        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Discards one more entry along with READ, since the single request below asks for
            // both storage permissions.
            pendingPermissions.pop();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
        } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 200);
        } else if (permission.equals(Settings.ACTION_MANAGE_WRITE_SETTINGS)) {
            // Writing system settings is not a runtime permission, so a dialog explains the need
            // and its listener takes the next step.
            PermissionCheckDialog checkDialog = new PermissionCheckDialog();
            checkDialog.setMessage("设置铃声需要允许修改系统配置");
            checkDialog.listener = new WriteSettingsPermissionAction(this);
            checkDialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
        }

    }


    /**
     * Copies the details into the header; an empty name or description leaves the view's current
     * text. The count is the song list size with a suffix, so 12 songs give "12首".
     */
    public final void refreshUi() {
        if (ringListDetails == null) {
            return;
        }
        if (!TextUtils.isEmpty(ringListDetails.getPhotoUrl())) {
            ToastUtils.loadImage(this, 11, ringListDetails.getPhotoUrl(), img_cover);
        } else {
            img_cover.setImageResource(R.mipmap.app_logo);
        }

        if (!TextUtils.isEmpty(ringListDetails.getRingtoneName())) {
            tv_name.setText(ringListDetails.getRingtoneName());
        }

        if (!TextUtils.isEmpty(ringListDetails.getDescription())) {
            tv_desc.setText(ringListDetails.getDescription());
        }

        tv_count.setText(ringListDetails.getMusicBeanList().size() + "首");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Lets the layout extend under the status bar, which is made transparent, and keeps the
        // inset stable.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        setContentView(R.layout.activity_ring_list_details);
        // Binding must come before refreshUi, which writes into the bound views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so both event handlers run only while the
        // screen exists.
        EventBus.getDefault().register(this);
        if (getIntent().getExtras() != null) {
            ringListDetails = (RingListDetails) getIntent().getExtras().get("data");
        }
        refreshUi();
        rv_ring.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and then receives the whole list from the intent. No page
        // loading is needed, so load-more is turned off.
        adapter = new PopMusicListAdapter(new ArrayList<>());

        adapter.actionListener = new RingListItemListener(this);
        rv_ring.setAdapter(adapter);
        adapter.onItemClickListener = new RingListItemClickListener(this);
        adapter.setOnLoadMoreListener(new RingListLoadMoreListener(this), rv_ring);

        List<MusicBean> list = ringListDetails.getMusicBeanList();

        adapter.setNewData(list);
        adapter.setLoadMoreEnabled(false);
        // 标记加载完成且没有更多数据
        if (adapter.getLoadMoreViewCount() != 0) {
            adapter.loading = false;
            adapter.nextLoadEnabled = false;
            adapter.loadMoreView.loadMoreEndGone = false;
            adapter.loadMoreView.loadMoreStatus = 4;
            adapter.notifyItemChanged(adapter.data.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收藏或取消收藏后更新列表中歌曲的收藏状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_UpdateCollectStatus data) {
        // Only type-2 events are applied. The first song whose id matches gets the new like flag,
        // and no other row is changed.
        if (adapter.data == null || data == null) {
            return;
        }
        if (data.type == 2) {
            for (int i = 0; i < adapter.data.size(); i++) {
                if (data.id.equals(adapter.data.get(i).getId())) {
                    adapter.data.get(i).setLike(data.isCollect);
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogHelper.log("onRequestPermissionsResult: ", requestCode, "jdoe");
        switch (requestCode) {
            case 100:
                // Only the first result is checked; an empty result array, which Android delivers
                // when the request is interrupted, shows no toast.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case 200:
                // A denial stops the chain with a toast. A grant, or an empty result, continues
                // with the next pending entry.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    requestNextPermission(); // 继续请求下一个权限
                }
                break;
            case 10001:
                // 处理写入权限请求结果
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // Even after a grant, writing settings needs its own system screen, opened for
                    // this package only while it is not yet allowed.
                    if (!Settings.System.canWrite(this)) {
                        // 跳转到写入权限设置页面
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 歌单修改、删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_UpdateRingListDetails event) {
        // Type 1 closes the screen. Any other type carrying new details replaces the header data,
        // while the song rows keep their current list.
        if (event.operationType == 1) {
            finish();
        } else {
            if (event.ringListDetails != null) {
                ringListDetails = event.ringListDetails;
                refreshUi();
            }
        }
    }
}
