/*
 * Shows one page of a vertically paged media feed: either a media item (video or image) with
 * author, remark, like count and action buttons, or a feed ad loaded into fl_ad. The choice rests
 * on the item's layout type, read in onCreateView. onCreateView reads all state from the arguments
 * bundle before inflating, and mediaInfo is read right after, so the bundle is expected to carry
 * "data". Taps on the bound buttons go through ActionClickListener. It checks storage or
 * system-settings grants and then shows a permission dialog, opens a settings page, or passes a
 * SetOperationBean to the host activity, cast to OperationActivity. Grant outcomes return through
 * onRequestPermissionsResult and onActivityResult.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.dialog.PermissionCheckDialog;
import com.solritec.quanmin.dialog.PermissionRequestDialog;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.widget.MyVideoPlayer;

import java.util.ArrayList;
import java.util.Stack;

import app.video.ads.FeedAdView;
import app.video.ads.NativeAdHolder;
import app.ringtone.core.operation.OperationActivity;
import app.ringtone.category.CommonUtils;
import app.fragment.listeners.OperationCallback;
import app.fragment.listeners.StoragePermissionCheckListener;
import app.fragment.listeners.StoragePermissionConfirmListener;
import app.utils.ToastUtils;

public class MediaChildAdFragment extends Fragment {

    /**
     * contentType value that selects the video layout and player; any other value takes the image
     * layout and image loading.
     */
    public static final int DEFAULT_TYPE = 0;
    public View rootView;
    public Context context;
    public TextView likeCountView;


    public MediaDetailsInfo mediaInfo;
    /**
     * Set from the "type" argument and only ever compared with DEFAULT_TYPE, so any nonzero value
     * follows the image path.
     */
    public int contentType = DEFAULT_TYPE;//内容类型：0：视频 1：图片
    public int position = 0;
    /**
     * position is this page's index and currentPosition the index that should autoplay on
     * creation. When they match, the video starts and currentPosition is reset to -1, so the start
     * happens once per view creation.
     */
    public int currentPosition = -1;

    /**
     * Emptied at the start of each download tap, before a new permission flow begins; this class
     * never pushes onto it.
     */
    public Stack<String> permissionStack = new Stack<>();


    public String iconUrl;
    /**
     * Both come from the arguments and are shown for ad pages as well as item pages; likeCount is
     * a string passed through CommonUtils.formatCount.
     */
    public String likeCount;

    /**
     * Assigned only for a layout-type-0 video page, so it stays null on image and ad pages;
     * onDestroyView checks for that.
     */
    public MyVideoPlayer videoPlayer;
    public FeedAdView feedAdView;
    public NativeAdHolder nativeAdHolder;

    // 显示 iconUrl 对应图标的 ImageView
    public ImageView iconView;

    /**
     * Calls ToastUtils.beforeOperation first. For every type except 9 it then needs both storage
     * grants; if either is missing it shows PermissionCheckDialog wired to
     * StoragePermissionCheckListener and performs nothing else. With the grants in place, type 5
     * also starts a download, and then every type goes to the host OperationActivity as a bean of
     * the item id, image URL, type and contentType. Example: download_rly with grants present
     * reaches here as type 5, so CommonUtils.onDownload runs and then performOperation(id, imgUrl,
     * 5, contentType).
     */
    public static void handleOperation(MediaChildAdFragment mFragment, MediaDetailsInfo mediaInfoItem,
                                       int type, int contentType) {
        ToastUtils.beforeOperation(mFragment.getActivity());

        // 仅当操作类型不等于 9 时检查存储权限
        if (type != 9 && (
                mFragment.requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        mFragment.requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            // 弹出对话框提示权限申请
            PermissionCheckDialog permissionCheckDialog = new PermissionCheckDialog();
            permissionCheckDialog.setMessage("设壁纸需要允许写入权限，才可继续使用");
            permissionCheckDialog.listener = new StoragePermissionCheckListener(mFragment);
            // The dialog goes through a transaction on the parent fragment manager. The operation
            // is not retried here; any follow-up belongs to the listener.
            permissionCheckDialog.show(mFragment.getParentFragmentManager().beginTransaction(), "dialog");

        } else {
            //下载
            if (type == 5) {

                // The download does not end the method: type 5 still goes on to performOperation
                // below.
                CommonUtils.onDownload(mFragment.getActivity(), mediaInfoItem);
            }

            ((OperationActivity) mFragment.getActivity()).performOperation(new SetOperationBean(
                    mediaInfoItem.getId(),
                    mediaInfoItem.getImgUrl(),
                    type, contentType));
        }
    }


    /**
     * One new instance is attached per view in bindClick. It maps the tapped view id to an
     * operation type, then either runs it or sends the user to grant what is missing.
     */
    private class ActionClickListener implements View.OnClickListener {

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_setWallpaper:
                case R.id.set_desktop_rly:
                    handleOperation(MediaChildAdFragment.this, mediaInfo, 2, contentType);
                    break;
                case R.id.set_lock_rly:
                    handleOperation(MediaChildAdFragment.this, mediaInfo, 3, contentType);
                    break;
                // Bypasses handleOperation. It first requests the storage grants with request code
                // 0, answered in onRequestPermissionsResult, then opens the write-settings page
                // for this package. Only when both are held does it send type 7, with content type
                // fixed to 0 rather than contentType. Each missing grant ends the tap, so the user
                // must tap again after granting.
                case R.id.floatingSetLockButton:
                    // **读写外部存储权限**
                    if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        return;
                    }

                    // **修改系统设置权限**
                    if (!Settings.System.canWrite(getActivity())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                    }

                    ((OperationActivity) getActivity()).performOperation(new SetOperationBean(
                            mediaInfo.getId(), mediaInfo.getImgUrl(), 7, 0));
                    break;
                case R.id.floatingSetAbiButton:
                    // Type 9 is the one type that handleOperation lets through without the storage
                    // check.
                    handleOperation(MediaChildAdFragment.this, mediaInfo, 9, contentType);
                    break;
                // Collects missing grants in order: all-files access on API 30 and later, then
                // read and write storage. Example: an API 30 device without all-files access but
                // with storage granted gives keys = [ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION],
                // so the dialog appears. Only an empty list reaches handleOperation with type 5,
                // whose own storage check then passes.
                case R.id.download_rly:
                    permissionStack.clear();
                    ArrayList<String> keys = new ArrayList<>();
                    // **存储管理权限 (SDK 30+)**

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                        // The list mixes a Settings action string with runtime permission names;
                        // the dialog and listener both receive this same list.
                        keys.add(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    }

                    // **读写外部存储权限**
                    if (requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        keys.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        keys.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    // **如果有权限需要申请，弹出对话框**
                    if (!keys.isEmpty()) {
                        PermissionRequestDialog permissionRequestDialog = new PermissionRequestDialog(keys);
                        permissionRequestDialog.message = "下载壁纸\n需要允许以下权限方可正常使用";
                        // Only READ_EXTERNAL_STORAGE gets an explanatory line in the dialog.
                        permissionRequestDialog.permissionMessages.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限：用于访问、存储壁纸相关");
                        permissionRequestDialog.listener = new StoragePermissionConfirmListener(MediaChildAdFragment.this, keys);
                        permissionRequestDialog.show(getParentFragmentManager(), "PermissionRequestDialog");
                        return;
                    }

                    // **如果所有权限都已授予，处理下载逻辑**
                    handleOperation(MediaChildAdFragment.this, mediaInfo, 5, contentType);
                    break;
                case R.id.like_rly:
                    // Sends the opposite of the current like state; OperationCallback, bound to
                    // this fragment, receives the server result. Here iv_like's selected state is
                    // set only in onCreateView.
                    ServerApi.addOperation(mediaInfo, !mediaInfo.isLike(), contentType, new OperationCallback(MediaChildAdFragment.this));
                    break;
                default:
            }
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            contentType = getArguments().getInt("type");
            mediaInfo = (MediaDetailsInfo) getArguments().get("data");
            position = getArguments().getInt("position");
            currentPosition = getArguments().getInt("currentPosition", -1);
            iconUrl = getArguments().getString("iconUrl");
            likeCount = getArguments().getString("likeCount");
        }
        // contentType must already be known because it picks the layout. Inflating with a null
        // parent means the root's layout_ attributes are not applied.
        rootView = inflater.inflate(contentType == DEFAULT_TYPE ? R.layout.vide_layout_item_v2 :
                R.layout.fragment_wallpaper_child_ad_item_v2, null);

        context = getActivity();

        // Layout type 0 is a content item; any other value treats the page as an ad and hides none
        // of the item views explicitly.
        if (mediaInfo.getLayoutType() == 0) {
            findView(R.id.fl_ad).setVisibility(View.GONE);
            if (contentType == DEFAULT_TYPE) {
                videoPlayer = (MyVideoPlayer) findView(R.id.videoPlayer);
                videoPlayer.setCoverImageUrl(mediaInfo.getVisitUrl());
                // Example: with position 3 and currentPosition 3 the video is set up and started,
                // and currentPosition becomes -1. Page 4 created with currentPosition 3 only shows
                // the cover image.
                if (currentPosition == position) {
                    videoPlayer.setUp(mediaInfo.getMovUrl(), mediaInfo.getTitle(), 0);
                    videoPlayer.startVideo();
                    currentPosition = -1;
                }
            } else {
                ToastUtils.loadImage(context, mediaInfo.getImgUrl(), (ImageView) findView(R.id.iv_icon));
            }
            //作者名
            if (!TextUtils.isEmpty(mediaInfo.getAuthorName())) {
                // When the author name or remark is empty, the text views keep whatever their
                // layout defines.
                String authorName = "@" + mediaInfo.getAuthorName();
                if (!TextUtils.isEmpty(authorName)) {
                    TextView tvName = rootView.findViewById(R.id.tv_name);
                    tvName.setText(authorName);
                }
            }

            //简介
            if (!TextUtils.isEmpty(mediaInfo.getRemark())) {
                String remark = mediaInfo.getRemark();
                if (!TextUtils.isEmpty(remark)) {
                    TextView tvRemark = rootView.findViewById(R.id.tv_remark);
                    tvRemark.setText(remark);
                }
            }
            //点赞

            findView(R.id.iv_like).setSelected(mediaInfo.isLike());

            bindClick(R.id.like_rly);

            //下载

            bindClick(R.id.download_rly);

            bindClick(R.id.floatingSetLockButton);

            bindClick(R.id.floatingSetAbiButton);

            bindClick(R.id.rl_setWallpaper);


        } else {
            findView(R.id.fl_ad).setVisibility(View.VISIBLE);

            feedAdView = new FeedAdView(context);
            feedAdView.loadAd((FrameLayout) findView(R.id.fl_ad), mediaInfo.getmAdId());


        }
        // Runs for both branches, so both layouts must contain likeIconImage and likeCountText.
        iconView = (ImageView) findView(R.id.likeIconImage);
        ToastUtils.loadIcon(getContext(), iconUrl, iconView);
        likeCountView = (TextView) findView(R.id.likeCountText);
        likeCountView.setText(CommonUtils.formatCount(likeCount));

        return rootView;


    }

    /**
     * Valid only after onCreateView has assigned rootView.
     */
    public final View findView(int resId) {
        return rootView.findViewById(resId);
    }

    /**
     * If the id is absent from the inflated layout, findViewById returns null and setting the
     * listener throws.
     */
    public void bindClick(int resId) {
        rootView.findViewById(resId).setOnClickListener(new ActionClickListener());
    }

    /**
     * Frees the player's media interface when this page's view is destroyed. The null checks cover
     * image and ad pages, which have no player, and a player without a media interface.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //关闭视频播放

        if (videoPlayer != null && videoPlayer.mediaInterface != null) {
            videoPlayer.mediaInterface.release();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The all-files access page that StoragePermissionConfirmListener opened (request 200) has
     * closed: go on with the permissions left on permissionStack.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            new StoragePermissionConfirmListener(this, new ArrayList<>()).onConfirm();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked.
        if (requestCode == 0){
            if (permissions.length != 0) {


                // A denial only shows a toast; the tapped action is not retried.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "获取权限失败，请开启存储权限后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Drops the ad view reference, and destroys the native ad held by nativeAdHolder before
     * clearing it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedAdView != null) {
            feedAdView = null;
        }
        if (nativeAdHolder != null) {
            if (nativeAdHolder.ttNativeAd != null) {
                nativeAdHolder.ttNativeAd.destroy();
            }
            nativeAdHolder = null;
        }
    }


}
