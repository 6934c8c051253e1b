/*
 * Hosts a vertical ViewPager2 of media pages that MediaAdFragmentAdapter builds from the list in
 * the arguments, opened at the given position. Pull-to-refresh and page changes go to
 * RefreshListener and PageChangeListener, each holding this fragment. ButterKnife binds the pager,
 * the refresh layout and the two set buttons in onCreateView and unbinds them in onDestroy. Each
 * set button walks a chain of grant checks and, once satisfied, sends a SetOperationBean for
 * mediaList[currentIndex] to the host OperationActivity. onResume restarts the current page's
 * video through the adapter's fragmentMap, and onPause passes pausing to Jzvd.
 */
package com.solritec.quanmin.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.MediaAdFragmentAdapter;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.call.fragment.PermissionFragment;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.widget.MyVideoPlayer;

import java.util.ArrayList;

import app.ringtone.core.operation.OperationActivity;
import app.call.launcher.FragmentLauncher;
import app.fragment.listeners.PageChangeListener;
import app.fragment.listeners.RefreshListener;
import app.utils.ToastUtils;

public class MediaFragment extends Fragment {

    /**
     * Read from the "type" argument and passed to the adapter, to the desktop operation's content
     * type, and to the watch report.
     */
    public int mediaType;

    @BindView(R.id.viewPager2)
    public ViewPager2 viewPager2;
    public ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    public Unbinder unbinder;

    //分类ID
    public int categoryId;
    //当前播放的位置
    public int currentIndex = 0;
    //下拉刷新
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public MediaAdFragmentAdapter adapter;

    public boolean isNext = false;
    /**
     * Stays -1 when the arguments carry no "page".
     */
    public int page = -1;
    public int lastPosition = 0;

    /**
     * set_desktop_rly sends type 2 with mediaType once all-files access (API 30 and later) and
     * both storage grants are held. Otherwise it requests storage with code 0 or opens the
     * all-files page. The watch report is posted whichever branch ran. Example: API 29 with
     * storage granted and mediaType 1 gives performOperation(id, url, 2, 1), then
     * postServerWatch("1", id). set_lock_rly sends type 8 with content type 0 whatever mediaType
     * is.
     */
    @SuppressLint({"NonConstantResourceId", "NewApi"})
    @OnClick({ R.id.set_desktop_rly, R.id.set_lock_rly})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.set_desktop_rly:
                MediaDetailsInfo mediaItem = mediaList.get(currentIndex);
                ToastUtils.beforeOperation(getActivity());
                // Below API 30 the all-files check is skipped, since
                // Environment.isExternalStorageManager exists only from API 30.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())) {
                    if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        ((OperationActivity) getActivity()).performOperation(new SetOperationBean(mediaItem.getId(), mediaItem.getImgUrl(), 2, mediaType));
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    System.out.println("SDK==========:!Environment.isExternalStorageManager()" + !Environment.isExternalStorageManager());
                    // Opens the general all-files access list, with no package URI, unlike the
                    // write-settings intent below.
                    startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                }

                ServerApi.postServerWatch(mediaType + "", mediaList.get(currentIndex).getId());
                break;
            // Gates run in order: all-files access (API 30+), storage, system-settings write
            // access, then phone, contacts, overlay and notification-listener access. Every branch
            // that finds a grant missing opens its page and returns.
            case R.id.set_lock_rly:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                    return;
                } else {

                    if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        return;
                    }
                    // 判断权限
                    boolean writeSettingsGranted = true;
                    // 不够权限
                    if (!Settings.System.canWrite(getActivity())) {
                        writeSettingsGranted = false;

                        // 创建请求授予WRITE_SETTINGS权限的Intent
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }

                    if (!writeSettingsGranted) {
                        return;
                    }

                    // 检查存储、电话、通讯录、悬浮窗及通知监听权限，缺少任一项则打开权限页面
                    Context activity = getActivity();
                    boolean writeStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    boolean readStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    boolean callPhone = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                    boolean readCallLog = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
                    boolean readContacts = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                    // ANSWER_PHONE_CALLS exists only from API 26, so older devices count it as
                    // granted.
                    boolean answerPhoneCalls = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                            || ContextCompat.checkSelfPermission(activity, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED;
                    boolean systemAlertWindow = Settings.canDrawOverlays(activity);
                    // True only when this app's package is among the enabled notification-listener
                    // packages.
                    boolean enableStatusChangeListener = NotificationManagerCompat.getEnabledListenerPackages(activity)
                            .contains(activity.getPackageName());
                    Log.d("PermissionFragment::",
                            "checkAndGoToPermissionFragment: callPhone: " + callPhone + ", readCallLog: " + readCallLog
                                    + ", readContacts: " + readContacts + ", answerPhoneCalls: " + answerPhoneCalls
                                    + ", systemAlertWindow: " + systemAlertWindow + ", enableStatusChangeListener: "
                                    + enableStatusChangeListener + ", writeStorage: " + writeStorage
                                    + ", readStorage: " + readStorage);
                    if (!callPhone || !readCallLog || !readContacts || !answerPhoneCalls || !systemAlertWindow
                            || !enableStatusChangeListener || !readStorage || !writeStorage) {
                        // Any false value opens PermissionFragment and stops; the type 8 operation
                        // below runs only when all eight checks pass.
                        FragmentLauncher.startActivity(activity, new PermissionFragment(), null);
                        return;
                    }
                }
                ((OperationActivity) getActivity()).performOperation(new SetOperationBean(mediaList.get(currentIndex).getId(), mediaList.get(currentIndex).getImgUrl(), 8, 0));
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the arguments carry no "list", mediaList becomes null. With no arguments at all it
        // keeps its initial empty list. "type" and "position" are unboxed from get(), so both keys
        // must be present.
        ArrayList<MediaDetailsInfo> defaultList = null;
        View rootView = inflater.inflate(R.layout.fragment_wallpaper_child, null);
        unbinder = ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            mediaType = (int) getArguments().get("type");
            mediaList = (ArrayList<MediaDetailsInfo>) getArguments().get("list");
            currentIndex = (int) getArguments().get("position");
            page = getArguments().getInt("page", -1);
            categoryId = getArguments().getInt("categoryId");
            mediaList = mediaList != null ? mediaList : defaultList;
        }
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        adapter = new MediaAdFragmentAdapter(getActivity(), this, mediaList, mediaType);
        // Keeps up to three pages on each side of the current one alive, so several child
        // fragments and their players exist at once.
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.setAdapter(adapter);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager2.registerOnPageChangeCallback(new PageChangeListener(this));
        // false jumps straight to the opening page without a scroll animation.
        viewPager2.setCurrentItem(currentIndex, false);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy; the binding's unbind throws if it is called a second
        // time.
        unbinder.unbind();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (permissions.length != 0) {

                // After a denial of the first permission, a toast is shown and this app's details
                // page in system settings is opened, so the grant can be changed there.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                    // 引导找开应用设置页面，修改权限
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // 重新播放当前页的视频
        if (adapter.fragmentMap.containsKey(currentIndex) && adapter.fragmentMap.get(currentIndex) != null) {
            MediaChildAdFragment fragment = adapter.fragmentMap.get(currentIndex);
            MediaDetailsInfo mediaInfo = fragment.mediaInfo;
            if (mediaInfo != null && fragment.rootView != null && mediaInfo.getLayoutType() == 0 && fragment.contentType == 0) {
                ((MyVideoPlayer) fragment.findView(R.id.videoPlayer)).setUp(fragment.mediaInfo.getMovUrl(), fragment.mediaInfo.getTitle(), 0);
                ((MyVideoPlayer) fragment.findView(R.id.videoPlayer)).startVideo();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes pausing to Jzvd's static handler rather than to a specific page's player.
        Jzvd.goOnPlayOnPause();
    }


}
