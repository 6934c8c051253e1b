/*
 * Gates a downloadable video or image behind login, VIP status or a reward video, then downloads
 * it and applies it according to targetType. load stores the resource and sends visitors to login.
 * VIP users proceed at once, and other users get either a VIP popup or, after retryLoad, a reward
 * video. The ad listeners share this object's public fields. Proceeding means callback.onProceed
 * when a callback is set, otherwise handleDownloadResult. loadFullScreenAd is a separate
 * full-screen ad path.
 */
package app.video.ads;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.solritec.quanmin.MyApplication;
import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.LoginByWxActivity;
import com.solritec.quanmin.activity.TransparentSettingActivity;
import com.solritec.quanmin.bean.EB_Download;
import com.solritec.quanmin.bean.MyAppServerConfigInfo;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.service.FloatWindowService;
import com.solritec.quanmin.service.LockScreenWindowService;
import com.solritec.quanmin.service.VideoLiveWallpaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import app.call.telephony.SuperCallPrefs;
import app.callback.AdCallback;
import app.listeners2.VipPopup;
import app.main.core.popup.LoginPopup;
import app.main.core.popup.PopupSize;
import app.ring.dialog.CountdownDialog;
import app.ring.dialog.DownloadProgressDialog;
import app.ringtone.category.CommonUtils;
import app.ringtone.category.UserVipUtils;
import app.utils.ToastUtils;
import app.common.ui.util.DisplayUtils;

public class WallpaperApplyHelper {
    /**
     * Cast to Activity for popups, ad display and runOnUiThread, so any other Context type fails
     * with a ClassCastException on those paths.
     */
    public Context context;
    public TTRewardVideoAd rewardVideoAd;
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Created anew for each reward load. It is dismissed by the load listener on failure, or by
     * the reward handler on show or video error.
     */
    public CountdownDialog loadingDialog;
    public Toast toast;
    /**
     * Set only by retryLoad and cleared by the next load. Without it, a non-VIP user gets the VIP
     * popup instead of a reward video.
     */
    public boolean pendingLoad = false;
    /**
     * Reset at the start of each reward load and set by onRewardArrived. Together with adClosed it
     * stops the repeating countdown toast.
     */
    public boolean rewarded = false;
    public boolean adClosed = false;
    public String resourceKey;
    public String resourcePath;
    /**
     * Selects the action in handleDownloadResult. A value with no case there still triggers the
     * download and server report but applies nothing.
     */
    public int targetType;
    public int mediaKind; // 0 video 1 image
    /**
     * When set, it receives success or error and onProceed, and this class does not run
     * handleDownloadResult itself.
     */
    public AdCallback callback;
    public MyAppServerConfigInfo serverConfig;

    /**
     * Runs for 3500 ms, then shows the toast again. Because showCountdownToast restarts this
     * timer, the toast repeats about every 3.5 s until the ad closes or the reward arrives.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(3500, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (!adClosed && !rewarded) {
                showCountdownToast(WallpaperApplyHelper.this);
            }
        }
    };

    /**
     * Falls back to a default config so the later canShowVideoAD and canShowInnerAD calls always
     * have an object to read.
     */
    public WallpaperApplyHelper(Context context) {
        this.context = context;
        serverConfig = CommonUtils.getServerConfig(context);
        if (serverConfig == null) {
            serverConfig = new MyAppServerConfigInfo();
        }
    }

    /**
     * Static so the reward handler can call it with the helper. The box is screen width minus 122
     * dp wide and 58 dp high, so a 360 dp wide screen gives 238 dp by 58 dp. The toast is placed
     * 90 dp below the top.
     */
    public static void showCountdownToast(WallpaperApplyHelper helper) {
        View view = LayoutInflater.from(helper.context).inflate(R.layout.layout_countdown_toast, null);
        RelativeLayout rtlContainer = (RelativeLayout) view.findViewById(R.id.rtl_container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(helper.context) - DisplayUtils.dp2px(helper.context, 122), DisplayUtils.dp2px(helper.context, 58));
        rtlContainer.setLayoutParams(params);

        // Kept in the toast field so onAdClose can cancel the toast that is currently showing.
        helper.toast = new Toast(helper.context.getApplicationContext());
        helper.toast.setGravity(Gravity.TOP, 0, DisplayUtils.dp2px(helper.context, 90));
        helper.toast.setView(view);
        helper.toast.setDuration(Toast.LENGTH_LONG);
        helper.toast.show();

        helper.countDownTimer.start();
    }

    /**
     * Stores the resource without loading it, so a later retryLoad can reuse it.
     */
    public void setResource(String key, String path, int type, int kind) {
        this.resourceKey = key;
        this.resourcePath = path;
        this.targetType = type;
        this.mediaKind = kind;
    }

    /**
     * Does nothing until both key and path are set. Setting pendingLoad makes load try a reward
     * video instead of showing the VIP popup.
     */
    public void retryLoad() {
        if (!TextUtils.isEmpty(this.resourceKey) && !TextUtils.isEmpty(this.resourcePath)) {
            this.pendingLoad = true;
            this.load(this.resourceKey, this.resourcePath, this.targetType, this.mediaKind);
        }
    }

    public void load(String key, String path, int type, int kind) {
        // An empty path returns before any field is overwritten, so the previously stored resource
        // is kept.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(context, "资源有误");
            return;
        }

        this.resourceKey = key;
        this.resourcePath = path;
        this.targetType = type;
        this.mediaKind = kind;

        // Visitors never reach the ad or download path. The login popup is used when the province
        // status is 1; otherwise LoginByWxActivity is started.
        if (MyApplication.getUserInfo().isVisitor()) {
            if (MyApplication.getUserInfo().isVisitor()) {
                if (MyApplication.getUserInfo() != null && 1 == CommonUtils.getConfig(context).getProvinceStatus()) {
                    LoginPopup loginHelper = new LoginPopup((Activity) context);
                    loginHelper.onLoginListener = new OtherLoginLauncher(this);
                    loginHelper.loginCallback = new LoginLauncher(this);
                    loginHelper.show(PopupSize.FULL_PORT);
                } else {
                    ((Activity) context).startActivity(new Intent(context, LoginByWxActivity.class));
                }
            }
            return;
        }

        // VIP users, or a config value of 1, skip ads entirely and proceed at once.
        if (MyApplication.getUserInfo().isRealVip() || CommonUtils.getConfig(context).getValue() == 1) {
            AdCallback cb = callback;
            if (cb != null) {
                callback.onProceed();
            } else {
                handleDownloadResult();
            }
        } else {
            // pendingLoad is cleared before anything else, so each retryLoad allows one attempt.
            if (pendingLoad) {
                this.pendingLoad = false;

                // When the SDK has not initialised, video ads are off in the server config, or
                // isReallyVip is true, the reward step is skipped: success is reported and the
                // resource proceeds.
                if (!TTAdSdk.isInitSuccess() || !serverConfig.canShowVideoAD() || MyApplication.getUserInfo().isReallyVip()) {
                    if (callback != null) {
                        callback.success();
                    }

                    if (!TextUtils.isEmpty(resourcePath)) {
                        if (callback != null) {
                            callback.onProceed();
                        } else {
                            handleDownloadResult();
                        }
                    }
                } else {
                    // Cleared so a reward from an earlier ad cannot count for this one.
                    this.rewarded = false;

                    // Any previous dialog is dismissed before the reference is replaced, so it is
                    // not left on screen.
                    if (loadingDialog != null) {
                        loadingDialog.dialog.dismiss();
                    }

                    loadingDialog = new CountdownDialog(context);

                    // The load is asynchronous; RewardVideoLoadListener continues the flow from
                    // its result, using the encourage ID from the ad config and a reward of 2000.
                    TTAdNative createAdNative = TTAdSdk.getAdManager().createAdNative(context);
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(CommonUtils.getAdConfig(context).getEncourageId())
                            .setUserID("rewardTestId")
                            .setOrientation(TTAdConstant.VERTICAL)
                            .setMediationAdSlot(new MediationAdSlot.Builder()
                                    .setRewardAmount(2000)
                                    .setRewardName("rewardname")
                                    .build())
                            .build();
                    createAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this));
                }
            } else {
                // Without a pending retry, a non-VIP user only sees the VIP popup and no download
                // starts.
                VipPopup vipPopup = new VipPopup((Activity) context);
                vipPopup.show(false, 2002, null);
            }
        }
    }

    /**
     * Independent of load. When it cannot show an ad it only reports error through callback, and
     * it never downloads anything.
     */
    public void loadFullScreenAd() {
        // A failed SDK init, inner ads turned off in the server config, or a member status string
        // of "1" skips the ad.
        if (!TTAdSdk.isInitSuccess() || !serverConfig.canShowInnerAD() || "1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            if (callback != null) {
                callback.error();
            }
            return;
        }

        // The activity's local class name keys a true entry in MyApplication.boolFlags.
        // UserVipUtils.removeFlag is called with the same key on load error, on a not-ready load
        // and on ad close.
        String localClassName = ((Activity) context).getLocalClassName();
        Boolean newFlag = true;
        // The map is created on first use.
        if (MyApplication.boolFlags == null) {
            MyApplication.boolFlags = new HashMap<>();
        }

        MyApplication.boolFlags.put(localClassName, newFlag);

        System.out.println("加载插屏广告=========");

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot insertAdSlot = new AdSlot.Builder()
                .setCodeId(CommonUtils.getAdConfig(context).getInsertId())
                .setOrientation(TTAdConstant.VERTICAL)
                .setUserID("user123")
                .build();

        ttAdNative.loadFullScreenVideoAd(insertAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("Wallpaper", "load inner error:" + message);
                UserVipUtils.removeFlag(((Activity) context).getLocalClassName());
                if (callback != null) {
                    callback.error();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenAd = ad;
                // The ad is shown only when mediation reports it ready; otherwise it ends as a load
                // error does.
                if (fullScreenAd.getMediationManager().isReady()) {
                    fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenAdInteractionHandler(WallpaperApplyHelper.this));
                    fullScreenAd.showFullScreenVideoAd((Activity) context);
                } else {
                    UserVipUtils.removeFlag(((Activity) context).getLocalClassName());
                    if (callback != null) {
                        callback.error();
                    }
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    /**
     * Does nothing for an empty path. Otherwise it reports the operation to ServerApi and starts a
     * DownloadProgressDialog for resourcePath. The success callback applies the downloaded file on
     * the UI thread, because the callback's thread is not assumed.
     */
    public void handleDownloadResult() {
        if (TextUtils.isEmpty(resourcePath)) {
            return;
        }

        ServerApi.postOperation(resourceKey, targetType, mediaKind);

        DownloadProgressDialog downloadDialog = new DownloadProgressDialog(context, resourcePath, new DownloadProgressDialog.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent;
                        int currentApiVersion = Build.VERSION.SDK_INT;

                        // A missing or empty downloaded path shows the storage-permission message
                        // instead of applying anything.
                        if ((!TextUtils.isEmpty(path)) && new File(path).exists()) {
                            // targetType picks what is done with the file, and mediaKind picks the
                            // branch within a case; a mediaKind other than 0 or 1 does nothing in
                            // cases 2, 3 and 4.
                            switch (targetType) {
                                case 2:
                                    // Video wallpaper: clears the current wallpaper, copies the
                                    // file to a fixed cache path, then opens the live-wallpaper
                                    // chooser for VideoLiveWallpaper.
                                    if (mediaKind == 0) {
                                        new VideoLiveWallpaper();
                                        try {
                                            context.clearWallpaper();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // copy the video into the cache dir, where the live wallpaper service plays it from
                                        String cachePath = context.getExternalCacheDir() + "/wallpaper.mp4";
                                        try {
                                            if (new File(path).exists()) {
                                                try (InputStream input = new FileInputStream(path);
                                                     FileOutputStream output = new FileOutputStream(cachePath)) {
                                                    // Copies in 1444-byte chunks until read returns -1.
                                                    // try-with-resources closes both streams even when
                                                    // the copy throws.
                                                    byte[] buffer = new byte[1444];
                                                    while (true) {
                                                        int read = input.read(buffer);
                                                        if (read == -1) {
                                                            break;
                                                        }
                                                        output.write(buffer, 0, read);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A failed copy opens no chooser.
                                            e.printStackTrace();
                                            ToastUtils.show(context, "设置壁纸失败！");
                                            break;
                                        }
                                        intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(context, VideoLiveWallpaper.class));
                                        context.startActivity(intent);
                                    } else if (mediaKind == 1) {
                                        // Image wallpaper: the decoded bitmap becomes the system
                                        // wallpaper. An IOException shows the failure toast and
                                        // breaks before the success toast.
                                        WallpaperManager manager = WallpaperManager.getInstance(context);
                                        try {
                                            Bitmap mBitmap = BitmapFactory.decodeFile(path);
                                            manager.setBitmap(mBitmap);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            ToastUtils.show(context, "设置壁纸失败！");
                                            break;
                                        }
                                        ToastUtils.show(context, "设置壁纸成功！");
                                    }
                                    break;

                                case 3:
                                    if (mediaKind == 0) {
                                        // A lock-screen video is handed to LockScreenWindowService
                                        // together with the file path.
                                        intent = new Intent(context.getApplicationContext(), LockScreenWindowService.class);
                                        intent.putExtra("path", path);
                                        intent.setAction("action_full_screen_touch_disable");
                                        context.startService(intent);
                                        ToastUtils.show(context, "设置锁屏成功！");
                                    } else if (mediaKind == 1) {
                                        WallpaperManager manager = WallpaperManager.getInstance(context);
                                        // setBitmap with a FLAG_LOCK argument exists only from API
                                        // 24, which is why the call is guarded by this version
                                        // check.
                                        if (currentApiVersion >= android.os.Build.VERSION_CODES.N) {
                                            try {
                                                Bitmap mBitmap = BitmapFactory.decodeFile(path);
                                                manager.setBitmap(mBitmap, null, true, WallpaperManager.FLAG_LOCK);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                ToastUtils.show(context, "设置锁屏失败！");
                                                break;
                                            }
                                        }
                                        ToastUtils.show(context, "设置锁屏成功！");
                                    }
                                    break;

                                case 4:
                                    if (mediaKind == 0) {
                                        // Video files are shared with an audio MIME type through a
                                        // chooser. Images instead start FloatWindowService and
                                        // open TransparentSettingActivity, both with the media
                                        // kind.
                                        Uri shareUri = ToastUtils.getFileUri(context, path);
                                        intent = new Intent();
                                        intent.setAction(Intent.ACTION_SEND);
                                        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                        intent.setType("audio/*");
                                        context.startActivity(Intent.createChooser(intent, "分享到"));
                                    } else if (mediaKind == 1) {
                                        intent = new Intent(context.getApplicationContext(), FloatWindowService.class);
                                        intent.putExtra("path", path);
                                        intent.putExtra("mediaType", mediaKind);
                                        intent.setAction("action_full_screen_touch_disable");
                                        context.startService(intent);
                                        context.startActivity(new Intent(context, TransparentSettingActivity.class).putExtra("mediaType", mediaKind));
                                    }
                                    break;

                                case 5:
                                    // Download only: posts an EB_Download event, then makes the
                                    // file visible to the media store. Images are inserted as a
                                    // copy and a scan broadcast is sent; videos are scanned
                                    // through MediaScannerConnection.
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new EB_Download(true));
                                    ToastUtils.show(context, "下载成功！");

                                    if (mediaKind == 1) {
                                        File saveFile = new File(path);
                                        MediaStore.Images.Media.insertImage(context.getContentResolver(), BitmapFactory.decodeFile(saveFile.getAbsolutePath()), saveFile.getName(), null);

                                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(saveFile);
                                        scanIntent.setData(uri);
                                        context.sendBroadcast(scanIntent);
                                    } else if (mediaKind == 0) {
                                        MediaScannerConnection.scanFile(context, new String[]{new File(path).getPath()}, null, null);
                                    }

                                    break;

                                case 7:
                                    // Targets 7, 10 and 11 differ only in the 1, 2 or 4 passed to
                                    // ToastUtils.setRingtone, along with the path and file name.
                                    ToastUtils.setRingtone(context, 1, path, new File(path).getName());
                                    break;

                                case 8:
                                    // Stores the path under sp_video_key in the preferences from
                                    // SuperCallPrefs, then binds CallListenerService. commit
                                    // writes synchronously, so the value is saved before the bind.
                                    Object value = SuperCallPrefs.spDelegate.getValue();
                                    ((SharedPreferences) value).edit().putString("sp_video_key", path).commit();
                                    app.call.service.binder.CallServiceConnector.INSTANCE.bindCallService(new Intent(context, com.solritec.quanmin.call.service.CallListenerService.class));
                                    // The URI is used only in the log line below.
                                    Uri uri = ToastUtils.getFileUri(context, path);
                                    Log.d("铃声测试", "下载后path转URI：" + uri.toString() + ", path: " + path);
                                    ToastUtils.show(context, "设置来电秀成功！");
                                    break;

                                case 9: // 分享文件
                                    final String sharePath = path;
                                    intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // saveDir is only logged and does not affect what is shared.
                                    File saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                    Log.d("TAG", "shareFile: " + saveDir.getPath());
                                    if (currentApiVersion >= Build.VERSION_CODES.N) {
                                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".provider", new File(sharePath)));
                                    } else {
                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sharePath)));
                                    }
                                    intent.setType("*/*"); // 分享内容类型
                                    context.startActivity(Intent.createChooser(intent, "分享到"));
                                    break;

                                case 10:
                                    ToastUtils.setRingtone(context, 2, path, new File(path).getName());
                                    break;

                                case 11:
                                    ToastUtils.setRingtone(context, 4, path, new File(path).getName());
                                    break;
                            }
                        } else {
                            ToastUtils.show(context, "下载失败，请检查存储权限是否打开");
                        }
                    }
                });
            }

            @Override
            public void error(String errorMessage) {
                ToastUtils.show(context, "下载失败！");
            }
        });
    }
}
