/*
 * Hosts four bottom tabs and a mini player bar, and turns music actions into ringtone, download
 * and share operations. Each tab click creates its fragment once, swaps it in with switchFragment
 * and marks the tab with selectTab. The bar drives PlayerService through broadcasts: it sends
 * MUSIC_CONTROL_* actions, and PlayerReceiver turns what it hears into updates of currentMusic,
 * isPlaying and the play fragment. Ringtone requests pass a VIP gate and permission checks; they,
 * downloads and shares then go to the playHelper field, created on first use. onCreate registers
 * EventBus and the receiver before the first play broadcast, and onDestroy releases both.
 */
package com.solritec.quanmin;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.quanmin.adapter.ring.PlayMusicAdapter;
import com.solritec.quanmin.bean.EB_BackToFront;
import com.solritec.quanmin.bean.EB_Download;
import com.solritec.quanmin.bean.EB_FunFromVip;
import com.solritec.quanmin.bean.EB_SetRing;
import com.solritec.quanmin.bean.EB_UpdateCollectStatus;
import com.solritec.quanmin.bean.EB_UpdateRingListDetails;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.dialog.PermissionCheckDialog;
import com.solritec.quanmin.dialog.PermissionRequestDialog;
import com.solritec.quanmin.fragment.CategoryMiddleFragment;
import com.solritec.quanmin.fragment.MyFragment;
import com.solritec.quanmin.fragment.PlayMusicFragment;
import com.solritec.quanmin.fragment.RingFragment;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.service.PlayerService;
import com.solritec.quanmin.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import app.privacy.core.AgreementDialog;
import app.listeners.FileAccessSettingsAction;
import app.listeners.MusicCollectListener;
import app.listeners.MusicControlLayoutRunnable;
import app.listeners.PendingPermissionsConfirmListener;
import app.listeners.PendingPermissionsListener;
import app.listeners.StoragePermissionRequest;
import app.listeners.UploadResultListener;
import app.listeners.UserInfoSaveListener;
import app.listeners.WriteSettingsRequestAction;
import app.listeners.WriteSettingsRetryAction;
import app.ring.adapter.listener.MusicActionListener;
import app.main.core.listener.UserInfoCallback;
import app.ringtone.category.CommonUtils;
import app.listeners2.VipPopup;
import app.video.ads.WallpaperApplyHelper;
import app.ringtone.core.operation.OperationActivity;
import app.ringtone.core.operation.OperationListener;
import app.ring.dialog.MusicListPopup;
import app.ring.dialog.RingGroupPopup;
import app.ring.dialog.RingtoneSelectDialog;
import app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OperationActivity, so other code can hand it a SetOperationBean through
 * handleSetOperation instead of going through EventBus.
 */
public class MainActivity extends AppCompatActivity  implements OperationActivity {

    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;

    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    /**
     * selectTab walks imageViews and textViews by the same index, so the two bound lists must keep
     * the same length and the same tab order.
     */
    @BindViews({R.id.homeIv, R.id.downloadIv, R.id.mineIv, R.id.ringIv})
    public List<ImageView> imageViews;
    /**
     * Four text views pair with the four icons above; the size of imageViews bounds the loop in
     * selectTab, so a shorter textViews list would throw there.
     */
    @BindViews({R.id.tv_local, R.id.tv_download, R.id.tv_upload_info, R.id.tv_ring})
    public List<TextView> textViews;

    @BindView(R.id.rl_musicControl)
    public RelativeLayout rl_musicControl;

    @BindView(R.id.rl_controlContent)
    public RelativeLayout rl_controlContent;

    @BindView(R.id.img_cover)
    public ImageView img_cover;
    @BindView(R.id.tv_musicName)
    public TextView tv_musicName;
    @BindView(R.id.img_play)
    public ImageView img_play;

    /**
     * Each tab fragment is made on first need and kept for the activity's life; currentFragment is
     * the one shown, and switchFragment compares against it to skip a switch to the same tab.
     */
    public FragmentManager fragmentManager;
    public RingFragment ringFragment;
    public CategoryMiddleFragment categoryMiddleFragment;
    public PlayMusicFragment playMusicFragment;
    public MyFragment myFragment;
    public Fragment currentFragment;


   /**
    * Set from the launch extras and from every PLAY_NEW broadcast; it stays null until one of
    * those arrives, and the download button and the collect handlers read it.
    */
   public   MusicBean currentMusic;
    /**
     * One listener shared by the play fragment and every play-list popup, so their download, like
     * and ringtone taps all route back into this activity.
     */
    public MusicActionListener musicListener;
    public int lastTouchX, lastTouchY;


    /**
     * Registered in onCreate and unregistered in onDestroy; kept in a field so the same instance
     * can be removed.
     */
    public PlayerReceiver playerReceiver;
      /**
       * The local isPlaying flag is flipped at once; refreshMusicInfo and the player's
       * MUSIC_AUTO_PLAYING set it, and every pause PlayerReceiver hears clears it.
       */
      @OnClick({R.id.img_play, R.id.img_next, R.id.img_download})
       public void clickControl(View view) {
          // The three bar buttons share one handler; each branch either sends a broadcast to
          // PlayerService or starts a download.
          switch (view.getId()) {

              case R.id.img_play: {

                  Intent intent = new Intent();
                  // The choice rests on the local flag, not on asking the service, so the flag
                  // must track every play and pause the receiver hears.
                  if (!isPlaying) {
                      intent.setAction("MUSIC_CONTROL_PLAY");
                      // The control content may still be hidden when the first tap plays, so it is
                      // shown here before the cover starts spinning.
                      if (rl_controlContent.getVisibility() == View.GONE) {
                          rl_controlContent.setVisibility(View.VISIBLE);
                      }
                      if (!isPlaying){
                          // 36000 degrees over 300000 ms is 100 turns in 300 seconds, one turn
                          // every 3 seconds around the image centre, repeated without end until a
                          // pause cancels it.
                          rotateAnimation = new RotateAnimation(0, 36000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                          rotateAnimation.setFillAfter(true);//停留在结束界面
                          rotateAnimation.setDuration(300000L);//旋转时间
                          rotateAnimation.setRepeatCount(Animation.INFINITE);//无限重复
                          img_cover.startAnimation(rotateAnimation);
                      }
                      isPlaying =true;
                      // Across this class img_play is selected while paused and unselected while
                      // playing.
                      img_play.setSelected(false);

                  } else {
                      intent.setAction("MUSIC_CONTROL_PAUSE");
                      if (isPlaying) {
                          if (rotateAnimation != null) {
                              rotateAnimation.cancel();
                          }
                      }
                      isPlaying =false;
                      img_play.setSelected(true);

                  }
                  // PlayerReceiver also listens for MUSIC_CONTROL_PAUSE, so a pause sent here runs
                  // its pause branch as well, which repeats the same state changes.
                  sendBroadcast(intent);
              }
                  break;
              case R.id.img_next:{
                  Intent intent = new Intent();
                  // Only asks the service to skip; the bar's title and cover change when the
                  // service answers with MUSIC_AUTO_PLAY_NEW.
                  intent.setAction("MUSIC_CONTROL_PLAY_GO_NEXT");
                  sendBroadcast(intent);
              }
                  break;

              case R.id.img_download:

                  boolean run = true;
                  // On Android 11 and later, all-files access is checked first; without it the
                  // settings screen opens and the tap ends, so the user must tap download again
                  // after granting.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                      Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                      startActivity(intent);
                      run = false;
                  } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                          || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                      // Request code 100 lands in onRequestPermissionsResult, which only shows a
                      // toast on denial; the download is not resumed, so a second tap is needed.
                      ActivityCompat.requestPermissions(this, new String[]{
                              Manifest.permission.WRITE_EXTERNAL_STORAGE,
                              Manifest.permission.READ_EXTERNAL_STORAGE,
                      }, 100);
                      run = false;
                  }
                  if (!run) {
                      return;
                  }
                  // The song is saved and the download count refreshed before the helper starts
                  // loading, so the count moves as soon as the tap passes the checks.
                  CommonUtils.saveCurrentMusic(this, currentMusic);
                  if (myFragment != null) {
                      myFragment.updateDownloadCount();
                  }
                  // The helper is created lazily and reused, so a helper made here also serves
                  // later ringtone and share operations.
                  if (playHelper == null) {
                      playHelper = new WallpaperApplyHelper(this);

                  }
                  // Operation type 5 with media type 2, the same pair the music listener's onDownload
                  // uses.
                  playHelper.load(currentMusic.getId(), currentMusic.getAudioUrl(), 5, 2);


                  default:

          }
      }

    /**
     * 首页
     */
    @OnClick(R.id.home)
    public void clickHome(View view) {
        // The play fragment built here gets no musicBean argument; initMusicListener runs right
        // after so the new fragment receives the shared listener before it is shown.
        if (playMusicFragment == null) {
            playMusicFragment = new PlayMusicFragment();
            initMusicListener();

        }
        switchFragment(currentFragment, playMusicFragment);
        // Index 1 is the home tab; selectTab loads a full-screen ad when this changes the tab.
        selectTab(1);


    }

    /**
     * 上传
     */
    @OnClick(R.id.upload)
    public void clickUpload(View view) {
        // A tap on the tab already shown picks a video or picture to upload (onActivityResult, 1000).
        if (currentFragment != null && currentFragment == categoryMiddleFragment) {
            // Reached only when the upload tab is already shown, so the first tap switches to it
            // and a second tap opens the picker; the result comes back to onActivityResult under
            // code 1000.
            startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*;image/*"), REQUEST_CODE_PICK_UPLOAD);
            return;
        }
        // Created on first use; later taps reuse the same instance.
        if (categoryMiddleFragment == null) {
            categoryMiddleFragment = new CategoryMiddleFragment();
        }
        switchFragment(currentFragment, categoryMiddleFragment);
        selectTab(2);


    }



    /**
     * 我的
     */
    @OnClick(R.id.mine)
    public void clickMine(View view) {
        // Created on first use and kept, so the download-count and ring-list events below can
        // reach it once it exists.
        if (myFragment == null) {
            myFragment = new MyFragment();
        }
        switchFragment(currentFragment, myFragment);
        selectTab(3);

    }

    /**
     * 铃声
     */
    @OnClick(R.id.ring)
    public void clickRing(View view) {
        // The ring fragment may already exist from onCreate when the app starts on it; otherwise
        // it is made here.
        if (ringFragment == null) {
            ringFragment = new RingFragment();

        }
        switchFragment(currentFragment, ringFragment);
        selectTab(0);


    }


    /**
     * Shared by download, share and ringtone paths; the retry in onActivityResult and the VIP flow
     * act on this same instance, so replacing it would drop a stored resource.
     */
    public WallpaperApplyHelper playHelper = null;

    @Override
    public void handleSetOperation(SetOperationBean eb) {
        // The checks run in order: all-files access, then storage permissions, then
        // system-settings write; the first one missing shows its dialog and stops the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            permissionCheckDialog.setMessage("设置铃声需要允许写入，修改所有文件，才可继续使用");
            // Each missing right gets its own action object as the dialog listener, so the shared
            // permissionCheckDialog is reconfigured on every call.
            permissionCheckDialog.listener = new FileAccessSettingsAction(this);
            permissionCheckDialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
            return;
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionCheckDialog.setMessage("设置铃声需要访问媒体库权限，才可继续使用");
            permissionCheckDialog.listener = new StoragePermissionRequest(this);
            // CN:使用SupportFragment的getFragmentManager,需要传getSupportFragmentManager()
            // EN:Get the getFragmentManager of SupportFragment,Need to pass getSupportFragmentManager()
            permissionCheckDialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
            return;
        }
        // A missing write-settings right shows its dialog but only stops operation type 7; any
        // other type still goes on to load.
        if (!checkWriteSettingsPermission()) {
            if (eb.operationType == 7) {
                return;
            }
        }
        if (playHelper == null) {
            playHelper = new WallpaperApplyHelper(this);

        }
        // Passes the bean's own operation and media types straight through to the helper.
        playHelper.load(eb.resourceId, eb.path, eb.operationType, eb.mediaType);
    }

    // 存储待处理的权限
    public Stack<String> pendingPermissions = new Stack<>();

    /**
     * Takes one step of a permission chain: each step ends in a request whose result, under code
     * 200, calls this method again, so the stack drains one entry per round trip.
     */
    public final void handlePendingPermission() {

        // An empty stack ends the chain; this is how the last step finishes.
        if (pendingPermissions.size() == 0) {
            return;
        }

        // Stack order is last in, first out, so the entry handled first is the one pushed last.
        String permission = pendingPermissions.pop();
        // 处理所有文件访问权限请求
        if (permission.equals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)) {
            // If all-files access was granted meanwhile, nothing else runs on this call, and the
            // chain waits for another call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivityForResult(intent, 200); // 使用 startActivityForResult
                    return;
                }
            }
        }
        // 处理读写权限请求
        else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The read and write storage entries travel as a pair; the second pop drops the
            // partner so the single request below covers both.
            pendingPermissions.pop(); // 移除与之成对的另一条存储权限条目

            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // Code 200 returns through onRequestPermissionsResult, which calls this method again
            // on a grant.
            ActivityCompat.requestPermissions(this, permissions, 200);
            return;
        }
        // 处理电话权限请求
        else if (permission.equals(Manifest.permission.CALL_PHONE)) {
            // 直接使用 ActivityCompat.requestPermissions 请求电话权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 200);
        } else if (permission.equals(Settings.ACTION_MANAGE_WRITE_SETTINGS)) {
            // A fresh dialog is used here rather than permissionCheckDialog; the chain continues
            // only if its listener starts something that reports back under code 200.
            PermissionCheckDialog dialog = new PermissionCheckDialog();
            dialog.setMessage("设置铃声需要允许修改系统配置");
            dialog.listener = new WriteSettingsRequestAction(this);
            dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
        }

    }

    /**
     * Called with 0 for ring, 1 for home, 2 for upload and 3 for mine.
     */
    public final void selectTab(int index) {
        // currentTab starts at -1, so the first call from onCreate shows no ad; afterwards a move
        // from, say, tab 0 to tab 3 loads one, while calling with the tab already current does
        // not.
        if (currentTab != -1 && currentTab != index) {
            new WallpaperApplyHelper(this).loadFullScreenAd();
        }
        currentTab = index;

        // Marks only the views at index as selected and clears all others.
        for (int i = 0; i < imageViews.size(); i++) {
            textViews.get(i).setSelected(i == index);
            imageViews.get(i).setSelected(i == index);
        }
    }

    public static final int defaultFlag = 0;
    private static final int REQUEST_CODE_PERMISSIONS_STORAGE = 10001;
    private final static int REQUEST_CODE_PICK_UPLOAD = 1000;
    private final static int REQUEST_CODE_PERMISSIONS_OPERATION = 2002;
    /**
     * -1 means no tab has been selected yet.
     */
    public int currentTab = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1000 is the upload picker, 200 continues the permission chain, and 2002 comes back
        // from the VIP popup.
        if (requestCode == REQUEST_CODE_PICK_UPLOAD) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                ContentResolver resolver = getContentResolver();
                // A null cursor or an empty result leaves videoSize at 0 and path null, so nothing
                // is uploaded.
                Cursor cursor = resolver.query(uri, null, null, null, null);
                int videoId = 0;
                int duration = 0;
                String path = null;
                long videoSize = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if the provider lacks a column, so every column
                    // read here must exist for the picked item.
                    videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String videoTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    int imageId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    System.out.println("选取文件videoId\t" + videoId);

                    System.out.println("选取文件title\t" + videoTitle);
                    System.out.println("选取文件videoPath\t" + path);
                    System.out.println("选取文件size\t" + videoSize);
                    System.out.println("选取文件duration\t" + duration);
                    System.out.println("选取文件imagePath\t" + imagePath);
                    System.out.println("选取文件imageId\t" + imageId);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The limit is 10 × 1024 × 1024 bytes; a file of exactly 10485760 bytes still
                // passes, one byte more is refused.
                if (videoSize > 10485760L) {
                    ToastUtils.showToast(this, "上传视频文件不能超过10M");
                    return;
                }
                // A zero duration, as a picture gives, marks type 1; anything with a duration is
                // sent as type 0.
                int type = duration == 0 ? 1 : 0;
                if (!TextUtils.isEmpty(path)) {

                    // The result comes back to UploadResultListener, which holds this activity.
                    ServerApi.uploadPicture(type, new File(path), new UploadResultListener(this));

                }
            }

            // Only the upload branch hands the result to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 200) {
            // The all-files settings screen was started with code 200, so returning from it moves
            // the permission chain on.
            handlePendingPermission();
        } else if (requestCode == REQUEST_CODE_PERMISSIONS_OPERATION) {
            // The VIP popup is shown with this code after setResource stored the resource, and
            // coming back retries that stored operation; nothing runs if no helper exists.
            if (playHelper != null) {

                playHelper.retryLoad();
            }
        }
    }


    @Override
    public void onBackPressed() {

        // finish() after the default handling makes every back press close the activity.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status bar, which the next line makes transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_main);
        // Views must be bound before anything below touches them, including rl_controlContent and
        // selectTab.
        ButterKnife.bind(this);
        // Must be paired with the unregister in onDestroy so the bus stops holding this instance.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        int position = 0;
        ArrayList<MusicBean> musicList = new ArrayList<>();
        if (bundle != null) {
            // Position 1 opens on the play page; any other value, including the default 0, opens
            // on the ring tab.
            position = bundle.getInt("showFragmentPosition", 0);
            Serializable serializable = bundle.getSerializable("musicBean");
            // addAll needs a non-null collection, so any launch that carries extras has to carry
            // musicBeanList.
            musicList.addAll((ArrayList) bundle.getSerializable("musicBeanList"));


            if (serializable != null) {
                currentMusic = (MusicBean) serializable;

            }

        }
        Log.d("hmr", "onCreate:showFragmentPosition " + position);
        Log.d("hmr", "onCreate:musicBean " + currentMusic);

        // Created before any path that can show it, since handleSetOperation and
        // checkWriteSettingsPermission reuse this one instance.
        permissionCheckDialog = new PermissionCheckDialog();

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The passed list becomes the saved play list before the play fragment is built, so the
        // fragment can read it back.
        if (position == 1) {
            CommonUtils.updatePlayList(this, musicList);
            playMusicFragment = new PlayMusicFragment();
            Bundle musicBundle = new Bundle();
            musicBundle.putSerializable("musicBean", currentMusic);
            playMusicFragment.setArguments(musicBundle);
            currentFragment = playMusicFragment;
            transaction.add(R.id.frameLayout, playMusicFragment, playMusicFragment.getClass().getSimpleName())
                    .commit();
        } else {
            // Started from anywhere else, the ring fragment is the first page.
            ringFragment =   new RingFragment();
            currentFragment = ringFragment;
            transaction.add(R.id.frameLayout,ringFragment, ringFragment.getClass().getSimpleName())
                    .commit();
        }
        // Runs after the fragment is chosen so a play fragment made above gets the shared
        // listener.
        initMusicListener();
        // currentTab is still -1 here, so no ad is loaded by this first selection.
        selectTab(position);



        // The user info comes back to UserInfoSaveListener, which holds this activity.
        ServerApi.getUserInfo(CommonUtils.getToken(this), new UserInfoSaveListener(this));

        // The service must be started before the play broadcast below.
        startService(new Intent(this, PlayerService.class));



        /**
         * 显示音乐控制模块
         */
        rl_controlContent.post(new MusicControlLayoutRunnable(this));

        // The two MUSIC_CONTROL_* actions this activity sends are in the filter too, so its own
        // play-new and pause broadcasts also update the bar.
        IntentFilter filter = new IntentFilter();
        filter.addAction("MUSIC_AUTO_PLAYING");
        filter.addAction("MUSIC_AUTO_PAUSE");
        filter.addAction("MUSIC_AUTO_PLAY_ERROR");
        filter.addAction("MUSIC_AUTO_PLAY_NEW");
        filter.addAction("MUSIC_CONTROL_PLAY_NEW");
        filter.addAction("MUSIC_CONTROL_PAUSE");
        filter.addAction("MUSIC_AUTO_MUSIC_COLLECT");
        filter.addAction("MUSIC_LOOP_CHANGE");
        playerReceiver = new PlayerReceiver();
        // RECEIVER_NOT_EXPORTED, and below Android 13 the app's signature permission, keep
        // broadcasts from other apps out of PlayerReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playerReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        //通知播放: posted after PlayerService's start and PlayerReceiver's registration, so both hear it
        if (position == 1) {
            // The lambda captures this intent; the broadcast runs once the control view has been
            // laid out.
            Intent intent = new Intent();
            intent.setAction("MUSIC_CONTROL_PLAY_NEW");
            intent.putExtra("MUSIC_PARAMS_CURRENT_DATA", currentMusic);
            rl_controlContent.post(() -> sendBroadcast(intent));
        }

        // The bar stays hidden until refreshMusicInfo finds a current song to show.
        rl_musicControl.setVisibility(View.GONE);

        // With inner ads allowed, the agreement dialog waits until the ad ends in success or
        // error; otherwise it shows at once.
        if(CommonUtils.getConfig(this).canShowInnerAD()){
            WallpaperApplyHelper adHelper = new WallpaperApplyHelper(this);
            adHelper.callback = new OperationListener() {
                @Override
                public void onComplete() {

                }

                @Override
                public void error() {

                    showAgreementDialog();
                }

                @Override
                public void success() {
                    showAgreementDialog();
                }
            };
            adHelper.loadFullScreenAd();
        }else {
            showAgreementDialog();
        }
        // Set here and cleared in onDestroy so CommonUtils holds no listener past this activity's
        // life.
        CommonUtils.listener = new CommonUtils.Listener() {};
    }

/**
 * One dialog instance reused by handleSetOperation and checkWriteSettingsPermission, each setting
 * its own message and listener before showing it.
 */
public PermissionCheckDialog permissionCheckDialog ;





    @Override
    public void onDestroy() {
        // Undoes onCreate: leaves EventBus, drops the receiver and clears the CommonUtils
        // listener.
        super.onDestroy();
         EventBus.getDefault().unregister(this);
         if (playerReceiver != null) {
             unregisterReceiver(playerReceiver);
         }
         CommonUtils.listener = null;
    }


    /**
     * Flipped at once by the play button and set again by the receiver and refreshMusicInfo; it
     * picks play or pause for the next tap.
     */
    public boolean isPlaying = false;
    /**
     * Kept so a pause can cancel the spin started by the play button.
     */
    public RotateAnimation rotateAnimation;

     /**
      * Starts musicBean from musicBeanList: saves the list, points the play fragment at the song,
      * switches to the home tab and tells the service to play.
      */
     public void playMusicWithList(MusicBean musicBean, List<MusicBean> musicBeanList) {
         // The cast needs musicBeanList to be an ArrayList; any other List type throws here.
         CommonUtils.updatePlayList(this, (ArrayList<MusicBean>) musicBeanList);

         if (playMusicFragment != null) {
             playMusicFragment.currentMusicBean = musicBean;
             // Reads the list back from storage just saved above, and requireContext needs the
             // fragment to be attached at this point.
             playMusicFragment.musicBeanList = CommonUtils.getMusicPlayList(playMusicFragment.requireContext());
             playMusicFragment.isLoaded = false;
             playMusicFragment.loadMusicList();
         }else {
             // A new fragment gets the song as its argument and reads the list when it loads.
             playMusicFragment = new PlayMusicFragment();
             Bundle bundle = new Bundle();
             bundle.putSerializable("musicBean", musicBean);
             playMusicFragment.setArguments(bundle);
             initMusicListener();
         }
         switchFragment(currentFragment, playMusicFragment);
         selectTab(1);
         //通知播放
         Intent intent = new Intent();
         // The receiver hears this action too, so currentMusic and the bar update from the same
         // broadcast.
         intent.setAction("MUSIC_CONTROL_PLAY_NEW");
         intent.putExtra("MUSIC_PARAMS_CURRENT_DATA", musicBean);
         sendBroadcast(intent);

     }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_SetRing eb) {

        // The onComplete callback is attached only when this handler creates the helper; a helper
        // made earlier by another path keeps whatever callback it had.
        if (playHelper == null) {
            playHelper = new WallpaperApplyHelper(this);
            playHelper.callback = new OperationListener() {
                @Override
                public void onComplete() {
                    // After a load completes, the result is handled only if every permission is
                    // held; otherwise the request dialog shows and the result waits.
                    if (requestAllPermissions()) {
                        playHelper.handleDownloadResult();
                    }
                }

                @Override
                public void error() {

                }

                @Override
                public void success() {

                }
            };
        }
        // A user who is not VIP, with a config value of 0, sees the VIP popup; the resource is
        // stored for the retry and nothing loads now.
        if (!MyApplication.getUserInfo().isReallyVip()) {
            if (CommonUtils.getConfig(this).getValue() == 0) {
                VipPopup dialog = new VipPopup(this);
                dialog.show(null, REQUEST_CODE_PERMISSIONS_OPERATION, null);
                // Type 7 goes with media type 2 and every other type with 0, so for example type
                // 10 loads as media type 0.
                playHelper.setResource(eb.id, eb.audioUrl, eb.type, eb.type == 7 ? 2 : 0);
                return;
            }
        }
        // requestAllPermissions returns false after showing its dialog, so the load is skipped on
        // this call.
        if (requestAllPermissions()) {
            playHelper.load(eb.id, eb.audioUrl, eb.type, eb.type == 7 ? 2 : 0);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request codes 100, 10001 and 200 are handled; any other code just reaches the
        // superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("tkd", "onRequestPermissionsResult: " + requestCode);
        switch (requestCode) {
            case 100:
                // Only the first result is checked, so for a two-permission request a denied
                // second entry is not noticed here.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_PERMISSIONS_STORAGE:
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // With storage granted, the next step is system-settings write, which shows
                    // its dialog if still missing.
                    checkWriteSettingsPermission();
                }
                break;
            case 200: // 待处理权限的请求码
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // A grant moves the pending chain to its next entry; a denial ends it with the
                    // toast.
                    handlePendingPermission(); // 继续处理下一个请求
                }
                break;
        }
    }


    /**
     * Returns true when the app may write system settings; otherwise shows the shared dialog with
     * a retry action and returns false.
     */
    public final boolean checkWriteSettingsPermission() {
        if (!Settings.System.canWrite(this)) {
            permissionCheckDialog.setMessage("设置铃声需要允许修改系统配置");
            permissionCheckDialog.listener = new WriteSettingsRetryAction(this);
            permissionCheckDialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
            return false;
        }
        return true;
    }

    /**
     * Returns true only when every right below is held; otherwise it shows one dialog listing the
     * missing ones and returns false, and the caller must not proceed.
     */
    public final boolean requestAllPermissions() {
        // Clearing first drops any entries left from an earlier chain before a new list is built.
        pendingPermissions.clear(); // 清空已有的权限条目
        ArrayList<String> permissionsToRequest = new ArrayList<>();

        // 检查并添加文件访问权限（适用于 Android 11+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            permissionsToRequest.add(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        }

        // 检查并添加读写外部存储权限
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both storage entries are added as a pair, which is the pairing
            // handlePendingPermission's second pop relies on.
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 检查并添加电话权限
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CALL_PHONE);
        }

        // 检查并添加写入设置的权限
        if (!Settings.System.canWrite(this)) {
            permissionsToRequest.add(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        }

        // 需要请求权限时弹出权限说明对话框
        if (!permissionsToRequest.isEmpty()) {

            // On an Android 11 device with nothing granted, the list holds five entries: all-files
            // access, read, write, call phone and write settings.
            PermissionRequestDialog dialog = new PermissionRequestDialog(permissionsToRequest);
            dialog.listener = new PendingPermissionsListener(this, permissionsToRequest);
            dialog.show(getSupportFragmentManager(), "PermissionRequestDialog");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the listener once per call; initMusicListener keeps the first one so every consumer
     * shares it.
     */
    MusicActionListener createMusicActionListener(){
       return new MusicActionListener() {


            @Override
            public void onDownload(@NonNull MusicBean bean) {
                // Unlike requestAllPermissions, this checks only file and storage rights, so a
                // download does not need call-phone or write-settings rights.
                pendingPermissions.clear(); // 清空已有的权限条目
                ArrayList<String> permissionsToRequest = new ArrayList<>();

                // 检查并添加文件访问权限（适用于 Android 11+）
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    permissionsToRequest.add(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                }

                // 检查并添加读写外部存储权限
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                boolean permission =true;

                // 需要请求权限时弹出权限说明对话框
                if (!permissionsToRequest.isEmpty()) {

                    PermissionRequestDialog dialog = new PermissionRequestDialog(permissionsToRequest);
                    // The confirm listener gets the same list shown in the dialog.
                    dialog.listener = new PendingPermissionsConfirmListener(MainActivity.this, permissionsToRequest);
                    dialog.show(getSupportFragmentManager(), "PermissionRequestDialog");
                    permission = false;
                } else {
                    permission = true;
                }

                // With any right missing, the download stops here and the dialog decides what
                // follows.
                if (!permission) {
                    return;
                }
                if (playHelper == null) {
                    playHelper = new WallpaperApplyHelper(MainActivity.this);

                }
                // The song is saved before loading, the same order the bar's download button uses.
                CommonUtils.saveCurrentMusic(MainActivity.this, bean);
                playHelper.load(bean.getId(), bean.getAudioUrl(), 5, 2);

            }

            @Override
            public void onLike(@NonNull MusicBean bean) {
                // Sends the opposite of the current like flag, so a liked song is unliked; the
                // result goes to MusicCollectListener with the bean.
                ServerApi.addOperation(bean, !bean.isLike(), 2, new MusicCollectListener(MainActivity.this, bean));

            }

            @Override
            public void onSetRing(@NonNull MusicBean bean) {


                // The dialog returns a selection index that picks the operation type below.
                RingtoneSelectDialog dialog = new RingtoneSelectDialog(MainActivity.this, new RingtoneSelectDialog.RingtoneSelectCallback() {
                    @Override
                    public void onSelected(int selected) {

                        // As in the EB_SetRing handler, the permission-aware callback is attached
                        // only if the helper is created here.
                        if (playHelper == null) {
                            playHelper = new WallpaperApplyHelper(MainActivity.this);
                            playHelper.callback = new OperationListener() {
                                @Override
                                public void onComplete() {
                                    if (requestAllPermissions()) {
                                        playHelper.handleDownloadResult();
                                    }
                                }

                                @Override
                                public void error() {

                                }

                                @Override
                                public void success() {

                                }
                            };
                        }

                        // Selections 0, 1 and 2 map to operation types 7, 10 and 11, all with
                        // media type 2; selection 3 sets the ringtone directly.
                        switch (selected) {
                            case 0:
                                // Same gate as EB_SetRing: a user who is not VIP, with a config
                                // value of 0, gets the popup and the resource is stored for the
                                // retry under code 2002.
                                if (!MyApplication.getUserInfo().isReallyVip()) {
                                    if (CommonUtils.getConfig(MainActivity.this).getValue() == 0) {
                                        VipPopup dialog = new VipPopup(MainActivity.this);
                                        dialog.show(null, REQUEST_CODE_PERMISSIONS_OPERATION, null);
                                        playHelper.setResource(bean.getId(), bean.getAudioUrl(), 7, 2);
                                        return;
                                    }
                                }
                                if (requestAllPermissions()) {

                                    playHelper.load(bean.getId(), bean.getAudioUrl(), 7, 2);
                                }
                                break;
                            case 1:
                                if (!MyApplication.getUserInfo().isReallyVip()) {
                                    if (CommonUtils.getConfig(MainActivity.this).getValue() == 0) {
                                        VipPopup dialog = new VipPopup(MainActivity.this);
                                        dialog.show(null, REQUEST_CODE_PERMISSIONS_OPERATION, null);
                                        playHelper.setResource(bean.getId(), bean.getAudioUrl(), 10, 2);
                                        return;
                                    }
                                }
                                if (requestAllPermissions()) {
                                    playHelper.load(bean.getId(), bean.getAudioUrl(), 10, 2);
                                }
                                break;
                            case 2:

                                if (!MyApplication.getUserInfo().isReallyVip()) {
                                    if (CommonUtils.getConfig(MainActivity.this).getValue() == 0) {
                                        VipPopup dialog = new VipPopup(MainActivity.this);
                                        dialog.show(null, REQUEST_CODE_PERMISSIONS_OPERATION, null);
                                        playHelper.setResource(bean.getId(), bean.getAudioUrl(), 11, 2);
                                        return;
                                    }
                                }
                                if (requestAllPermissions()) {

                                    playHelper.load(bean.getId(), bean.getAudioUrl(), 11, 2);
                                }

                                break;
                            case 3:
                                // This choice bypasses the VIP gate, the permission checks and the
                                // helper.
                                CommonUtils.setAsRingtone(MainActivity.this, bean);
                                break;
                            default:
                                break;
                        }
                    }

                });
            }


            @Override
            public void onShare(@NonNull MusicBean bean) {
                if (playHelper == null) {
                    playHelper = new WallpaperApplyHelper(MainActivity.this);

                }
                // Sharing runs with no permission or VIP check, as operation type 9.
                playHelper.load(bean.getId(), bean.getAudioUrl(), 9, 2);
            }

            @Override
            public void onAddToRingList(@NonNull MusicBean bean) {
                RingGroupPopup popup = new RingGroupPopup(MainActivity.this, bean);
                // Anchored to the bottom bar, offset 200 pixels on the y axis.
                popup.showAtLocation(ll_bottom, Gravity.BOTTOM, 0, 200);
            }

            @Override
            public void onShowPlayList(@NonNull MusicBean bean) {
                MusicListPopup listPopup = new MusicListPopup(MainActivity.this, ll_bottom, bean, new MusicListPopup.MusicListListener() {

                });
                // The popup's adapter gets the shared listener, so actions from the list route
                // back into this activity.
                listPopup.adapter.actionListener = musicListener;
            }
        };

    }

    /**
     * Creates the shared listener once and hands it to the play fragment if that exists; call it
     * after creating a play fragment so the fragment is not left without one.
     */
    public void initMusicListener(){
        if(musicListener==null) {
            musicListener =createMusicActionListener();
        }
        if(playMusicFragment!=null){
            playMusicFragment.musicActionListener = musicListener;
        }

    }




    /**
     * An inner class so it can read and write the activity's fields; every branch runs on the main
     * thread as broadcast delivery does.
     */
    public class PlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A playing update carries progress and duration, which the play fragment uses to sync
            // its display.
            if ("MUSIC_AUTO_PLAYING".equals(action)) {
                int currentProgress = intent.getExtras().getInt("MUSIC_PARAMS_CURRENT_PROGRESS");
                int currentDuration = intent.getExtras().getInt("MUSIC_PARAMS_CURRENT_DURATION");
                isPlaying = true;
                img_play.setSelected(false);
                if (playMusicFragment != null) {
                    playMusicFragment.updatePlayState(true, currentProgress, currentDuration);
                }
            } else if ("MUSIC_AUTO_PAUSE".equals(action) || "MUSIC_CONTROL_PAUSE".equals(action)) {
                Log.d("hmr", "onReceive: " + action);
                // The sleep timer, the bar, the play page or the app going to the background paused
                // playback: the bar shows paused, so its next tap plays.
                isPlaying = false;
                img_play.setSelected(true);
                if (rotateAnimation != null) {
                    rotateAnimation.cancel();
                }
                if (playMusicFragment != null) {
                    playMusicFragment.updatePlayState(false, null, null);
                }
            } else if ("MUSIC_AUTO_PLAY_ERROR".equals(action)) {
                Log.d("hmr", "onReceive: MUSIC_AUTO_PLAY_ERROR");
                // The error text comes from the extras; an empty or missing message shows no
                // toast.
                String errorMessage = (String) intent.getExtras().get("MUSIC_PARAMS_ERROR_MESSAGE");
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showToast(context, errorMessage);
                }
            } else if ("MUSIC_AUTO_PLAY_NEW".equals(action)) {
                Log.d("hmr", "onReceive: MUSIC_AUTO_PLAY_NEW");
                //onReceive:自动播放 当前歌曲
                currentMusic = (MusicBean) intent.getExtras().get("MUSIC_PARAMS_CURRENT_DATA");
                Log.d("hmr", "onReceive: MUSIC_AUTO_PLAY_NEW" + currentMusic.getMuTitle());
                refreshMusicInfo(MainActivity.this);

                if (playMusicFragment != null) {
                    // Moves the play page to the same song.
                    playMusicFragment.selectMusic(currentMusic,true);
                }

            } else if ("MUSIC_CONTROL_PLAY_NEW".equals(action)) {
                // Heard for this activity's own MUSIC_CONTROL_PLAY_NEW broadcasts from onCreate
                // and playMusicWithList, so the bar follows a song started here.
                Log.d("hmr", "onReceive: MUSIC_CONTROL_PLAY_NEW");

                //onReceive:控制播放 当前歌曲
                currentMusic = (MusicBean) intent.getExtras().get("MUSIC_PARAMS_CURRENT_DATA");

                // PlayerService starts the song at once, so the next tap on the play button
                // sends MUSIC_CONTROL_PAUSE.
                refreshMusicInfo(MainActivity.this);
            }else if("MUSIC_AUTO_MUSIC_COLLECT".equals(action)){
                Log.d("hmr", "onReceive: MUSIC_AUTO_MUSIC_COLLECT");

                // With no current song nothing is updated, including the ring fragment.
                if( currentMusic!=null){
                    MusicBean listBean = (MusicBean) intent.getExtras().get("MUSIC_PARAMS_CURRENT_DATA");
                        //当前播放的歌曲
                        if(listBean.getId().equals(currentMusic.getId())){
                            // Only the like flag is copied onto currentMusic, so the object the
                            // bar holds keeps its identity.
                            currentMusic.setLike(listBean.isLike());
                            if(playMusicFragment!=null){
                                playMusicFragment.updateMusic(currentMusic);
                            }
                        }else{
                            if(playMusicFragment!=null) {
                                playMusicFragment.updateMusic(listBean);
                            }
                        }
                        if(ringFragment!=null){
                            //收藏状态发生变化
                            EB_UpdateCollectStatus status =new EB_UpdateCollectStatus(2,listBean.getId(),listBean.isLike());
                            // The ring fragment gets a type-2 collect event so its own list shows
                            // the new like state.
                            ringFragment.onCollectStatusChanged(status);
                        }


                }
            }else if("MUSIC_LOOP_CHANGE".equals(action)){
                // Android原生的序列化
                Serializable serializable = intent.getExtras().getSerializable("MUSIC_PARAMS_CURRENT_DATA");
                // In this broadcast the list arrives under MUSIC_PARAMS_CURRENT_DATA and the
                // single song under MUSIC_PARAMS_CURRENT_LIST, the reverse of the key names.
                MusicBean currentData = (MusicBean) intent.getExtras().getSerializable("MUSIC_PARAMS_CURRENT_LIST");
                // A missing flag counts as true, so the loop-only path runs by default.
                boolean loopOnly = intent.getExtras().getBoolean("MUSIC_CHANGE_LOOP_ONLY", true);
                //播放列表修改了,要更新播放列表
                if (playMusicFragment != null) {

                    // The list cast needs the extra to hold an ArrayList of MusicBean; the size
                    // log below reads it even when no play fragment exists.
                    ArrayList<MusicBean> musicBeans = (ArrayList<MusicBean>) serializable;
                    Log.d("tkd", "changePlayMusicList:musicBeans " + musicBeans.size());
                    Log.d("tkd", "changePlayMusicList:musicBeanList " + playMusicFragment.musicBeanList.size());
                    MusicBean fragmentMusic = playMusicFragment.currentMusicBean;
                    // With neither a fragment song nor a sent song there is nothing to place, so
                    // the list is not touched.
                    if (fragmentMusic != null || currentData != null) {
                        if (loopOnly) {
                            if (fragmentMusic == null) {
                                playMusicFragment.currentMusicBean = currentData;
                            }
                            // 当前歌曲在新列表中的位置
                            int newListPos = -1;
                            // Both searches match by id with Objects.equals, so null ids compare
                            // equal to each other.
                            for (int index = 0; index < musicBeans.size(); index++) {
                                if (Objects.equals(musicBeans.get(index).getId(), playMusicFragment.currentMusicBean.getId())) {
                                    newListPos = index;
                                    break;
                                }
                            }
                            // 当前歌曲在原列表中的位置
                            int originListPos = -1;
                            for (int index = 0; index < playMusicFragment.musicBeanList.size(); index++) {
                                if (Objects.equals(playMusicFragment.musicBeanList.get(index).getId(), playMusicFragment.currentMusicBean.getId())) {
                                    originListPos = index;
                                    break;
                                }
                            }
                            // 让当前歌曲在新列表中保持原来的位置
                            MusicBean originBean = musicBeans.get(originListPos);
                            // Swaps so the current song keeps its old index: old list [A,B,C] with
                            // B current gives originListPos 1; new list [B,C,A] gives newListPos
                            // 0; after the swap it is [C,B,A]. Both positions must be found for
                            // the swap to work.
                            musicBeans.set(originListPos, playMusicFragment.currentMusicBean);
                            musicBeans.set(newListPos, originBean);
                            playMusicFragment.musicBeanList.clear();
                            playMusicFragment.musicBeanList.addAll(musicBeans);
                            PlayMusicAdapter adapter = playMusicFragment.adapter;
                            if (adapter != null) {
                                adapter.musicList.clear();
                                adapter.musicList.addAll(musicBeans);
                                // 只刷新当前歌曲以外的条目
                                if (originListPos != -1) {
                                    // Refreshes every row but the current one so its playing view
                                    // is left alone: with 3 rows and the song at 1, ranges (0,1)
                                    // and (2,1) are refreshed.
                                    if (originListPos == 0) {
                                        adapter.notifyItemRangeChanged(1, adapter.musicList.size() - 1);
                                    } else if (originListPos == adapter.musicList.size() - 1) {
                                        adapter.notifyItemRangeChanged(0, adapter.musicList.size() - 1);
                                    } else {
                                        adapter.notifyItemRangeChanged(0, originListPos);
                                        adapter.notifyItemRangeChanged(originListPos + 1, adapter.musicList.size() - originListPos - 1);
                                    }
                                }
                            }
                        } else {
                            // A full list change takes the sent song and list as they are and
                            // redraws every row.
                            playMusicFragment.currentMusicBean = currentData;
                            playMusicFragment.musicBeanList.clear();
                            playMusicFragment.musicBeanList.addAll(musicBeans);
                            PlayMusicAdapter adapter = playMusicFragment.adapter;
                            if (adapter != null) {
                                adapter.musicList.clear();
                                adapter.musicList.addAll(musicBeans);
                                adapter.notifyItemRangeChanged(0, adapter.musicList.size());
                            }
                        }
                    }

                }


                Log.d("hmr", "onReceive:" + "musicBeans.size() " + ((ArrayList<MusicBean>) serializable).size());
                Log.d("hmr", "onReceive:" + "isOnlyChangeLoop " + loopOnly);

            }

        }
    }

    /**
     * Static, but it reads and writes the given activity's fields. Every caller has a new song
     * started at once, so isPlaying is set and the next play tap sends a pause action.
     */
    public static void refreshMusicInfo(MainActivity mainActivity) {

        // Sets the playing state before touching the title, so the bar shows playing even when no
        // song is known.
        mainActivity.isPlaying = true;
        mainActivity.img_play.setSelected(false);


        // With no current song the bar stays as it was, hidden if it had not been shown yet.
        if (mainActivity.currentMusic != null) {
            mainActivity.rl_musicControl.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mainActivity.currentMusic.getMuTitle())) {
                // Shown as title-singer, for example "Song-Singer"; an empty title leaves the old
                // text in place.
                mainActivity.tv_musicName.setText(mainActivity.currentMusic.getMuTitle()+ "-" + mainActivity.currentMusic.getSigner());

            }
            // An empty image URL falls back to the bundled default cover, so an earlier song's
            // cover is not left showing.
            if (!TextUtils.isEmpty(mainActivity.currentMusic.getMuImg())) {
                ToastUtils.loadImage(mainActivity, mainActivity.currentMusic.getMuImg(), mainActivity.img_cover);
            } else {

                mainActivity.img_cover.setImageResource(R.drawable.default_cover);
            }
        }
    }

    /**
     * Shows the agreement only until the user agrees; a refusal stores nothing, so the dialog can
     * appear again.
     */
    public void showAgreementDialog() {
        if (!CommonUtils.hasAgreed(this)) {
            AgreementDialog dialog = new AgreementDialog(this);
            dialog.title = getResources().getString(R.string.app_name);
            dialog.style = AgreementDialog.Style.WhiteBgAndBlueBt;
            dialog.init();
            dialog.agreementText = ToastUtils.getUserAgreement(MyApplication.getInstance());
            dialog.privacyText = ToastUtils.getPrivacyPolicy(MyApplication.getInstance());
            dialog.callback = new AgreementDialog.Callback() {
                @Override
                public void onAgree() {

                    // commit writes the flag synchronously, so it is stored before the ad below
                    // starts.
                    SharedPreferences preferences = getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("agree", true);
                    editor.commit();
                    if(CommonUtils.getConfig(MainActivity.this).canShowInnerAD()){
                        WallpaperApplyHelper helper = new WallpaperApplyHelper(MainActivity.this);
                        helper.loadFullScreenAd();
                    }

                }

                @Override
                public void onRefuse() {
                    // Refusing still loads the ad when inner ads are allowed, the same as
                    // agreeing.
                    if(CommonUtils.getConfig(MainActivity.this).canShowInnerAD()) {
                        WallpaperApplyHelper helper = new WallpaperApplyHelper(MainActivity.this);
                        helper.loadFullScreenAd();
                    }
                }
            };

            dialog.show();
        }
    }

    /**
     * Does nothing when to is already shown; otherwise hides from and either shows to or adds it
     * the first time, then records it as current.
     */
    public final void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment added once stays in the container and is only shown or hidden afterwards,
            // so its state survives tab changes.
            if (to.isAdded()) {
                transaction.hide(from).show(to).commitAllowingStateLoss();

            } else {
                // The swipe hint appears only on the play page's first add, not on later switches
                // back to it.
                if (to instanceof PlayMusicFragment) {

                    ToastUtils.showToast(MainActivity.this, "上下滑动可切换铃声哦~");
                }
                transaction.hide(from).add(R.id.frameLayout, to, to.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            }
            // Must be updated here so the next switch hides the right fragment.
            currentFragment = to;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_FunFromVip eb) {
        // Runs the operation the VIP flow passes on, with its own types, on the shared helper.
        if (eb != null) {
            if (playHelper == null) {
                playHelper = new WallpaperApplyHelper(this);
            }
            playHelper.load(eb.id, eb.path, eb.operationType, eb.mediaType);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_BackToFront eb) {
        if (eb != null) {
            // A launcher type of 3 closes the activity; any other type shows a full-screen ad.
            if(eb.launcherType!=3) {
                //插屏广告
                System.out.println("后台切换到前台展示插屏======");
                new WallpaperApplyHelper(this).loadFullScreenAd();
            }else{
                finish();
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_UpdateCollectStatus eb) {

        // The ring fragment updates its list from the event.
        if(ringFragment!=null){
            ringFragment.onCollectStatusChanged(eb);
        }
        if(myFragment!=null){
            // The mine page refreshes from fresh user info rather than from the event.
            ServerApi.getUserInfo(MyApplication.getCurrentUserId(), new UserInfoCallback(myFragment));

        }
        // Only the like flag of the current song changes, and only when the ids match.
        if(currentMusic!=null&&currentMusic.getId().equals(eb.id)){
            currentMusic.setLike(eb.isCollect);
        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_Download eb) {

        // Refreshes the count only if the mine page has been created.
        if(myFragment!=null){
            myFragment.updateDownloadCount();

        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_UpdateRingListDetails eb) {

        // Reloads the ring lists on the mine page when it exists.
        if(myFragment!=null){
           myFragment.loadRingList();

        }

    }





}
