/*
 * Holds process-wide state and starts third-party SDKs. onCreate records itself as the one
 * instance and gives each non-main process its own WebView data directory. It then registers an
 * ActivityLifecycleTracker, runs initSdks only once the user has agreed (CommonUtils.isAgree), and
 * binds the call service when a caller-show video is stored. The static user helpers read and
 * write the private preferences file "JUZHEN_WALLPAPER_NEW_DATA" through instance, so onCreate
 * must run before any of them. The tracker's stop and resume callbacks share the static
 * returnedFromBackground flag, which reopens the splash screen after the app comes back from the
 * background.
 */
package com.solritec.quanmin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.solritec.quanmin.activity.HomeSplashActivity;
import com.solritec.quanmin.bean.LoginBean;
import com.solritec.quanmin.bean.MyAppServerConfigInfo;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.net.ServerApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executors;

import o.h.a.c;
import o.h.a.e_2;
import o.h.a.s.f_2;
import o.h.a.s.g_2;
import app.ringtone.core.InitModeCallback;
import app.listeners.InitModeResponseListener;
import app.listeners.SplashContext;
import app.utils.ToastUtils;
import app.ringtone.category.CommonUtils;
import app.ringtone.category.UserVipUtils;

public class MyApplication extends MultiDexApplication {
    public static HashMap<String, Boolean> boolFlags = new HashMap<>();
    public static String cachedString = "";
    public static LoginBean loginBean;
    /**
     * Set once in onCreate. The static helpers dereference it directly, so calling them before
     * onCreate fails with a NullPointerException.
     */
    public static MyApplication instance;
    /**
     * Memory cache for getUserInfo. While it is null, every call reads the "userInfo" key from
     * preferences again.
     */
    public static UserInfo userInfo;
    public static int loginState;
    public static String extraText;
    /**
     * 微信分享、关注微信、微信登陆的wxApi
     */
    public static IWXAPI wxApi;


    /**
     * Written by onActivityStopped when the last visible activity stops. onActivityResumed reads
     * it once to decide on the splash screen and then clears it.
     */
    public static boolean returnedFromBackground = false;


    /**
     * Cache for getCurrentUserId. A null or empty value makes the next call ask
     * CommonUtils.getUserId again.
     */
    public static String userId;
    /**
     * Built by the first getProxyServer call and returned by every later call.
     */
    public e_2 proxyServer;

    /**
     * Casts the application context to MyApplication, so the context must come from this app. The
     * first call builds the e_2 under a "video-cache" directory and caches it in proxyServer.
     */
    public static e_2 getProxyServer(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        e_2 server = app.proxyServer;
        if (server == null) {
            o.h.a.u.b sourceInfoStorage = new o.h.a.u.b(app);
            String storageState = "";
            try {
                storageState = Environment.getExternalStorageState();
            } catch (NullPointerException e) {
                // storage state unavailable, fall back to internal cache
            }
            File cacheDir;
            // Only mounted external storage is tried. For package com.solritec.quanmin the path is
            // <external>/Android/data/com.solritec.quanmin/cache. If that directory neither exists
            // nor can be created, the choice falls back to null.
            if ("mounted".equals(storageState)) {
                File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
                cacheDir = new File(new File(dataDir, app.getPackageName()), "cache");
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    Log.d("hapivideocache", "Unable to create external cache directory");
                    cacheDir = null;
                }
            } else {
                cacheDir = null;
            }
            // The fallbacks run in order: first app.getCacheDir(), then the fixed
            // /data/data/<package>/cache/ path if that is also null.
            if (cacheDir == null) {
                cacheDir = app.getCacheDir();
            }
            if (cacheDir == null) {
                String cachePath = "/data/data/" + app.getPackageName() + "/cache/";
                Log.d("hapivideocache", "Can't define system cache directory! '" + cachePath + "%s' will be used.");
                cacheDir = new File(cachePath);
            }
            // All cached files go into a "video-cache" subdirectory of whichever directory was
            // chosen above.
            File videoCacheDir = new File(cacheDir, "video-cache");
            Executors.newSingleThreadExecutor();
            if (536870912L <= 0L) {
                throw new IllegalArgumentException("Max size must be positive number!");
            }
            f_2 fileNameGenerator = new f_2();
            o.h.a.t.a headerInjector = new o.h.a.t.a();
            Executors.newSingleThreadExecutor();
            g_2 diskUsage = new g_2(30);
            // The directory and the helper objects built above are combined into one c. Storing
            // the resulting server on the application makes later calls return the same object.
            c config = new c(videoCacheDir, fileNameGenerator, diskUsage, sourceInfoStorage, headerInjector);
            server = new e_2(config, null);
            app.proxyServer = server;
        }
        return server;
    }

    /**
     * 获取userID (named apart from the framework's hidden instance method ContextWrapper.getUserId(),
     * which a static method can't hide)
     */
    public static String getCurrentUserId() {
        // TextUtils.isEmpty treats null and "" alike, so an empty id is looked up again on every
        // call.
        if (TextUtils.isEmpty(userId)) {
            userId = CommonUtils.getUserId(instance);
        }
        return userId;
    }

    /**
     * 获取用户信息
     */
    public static UserInfo getUserInfo() {
        // Decodes the JSON only while the cache is null. If the key is missing the result stays
        // null, so callers get null when no user has been stored.
        if (userInfo == null) {
            SharedPreferences sharedPreferences =
                    instance.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
            String str = sharedPreferences.getString("userInfo", null);
            if (str != null) {
                userInfo = ToastUtils.fromJson(str, UserInfo.class);
            }
        }
        return userInfo;
    }


    /**
     * Throws instead of returning null when onCreate has not yet set instance.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not yet initialized");
        }
        return instance;
    }

    /**
     * Updates the cache and writes the id under "userId". commit() writes synchronously on the
     * calling thread.
     */
    public static void setUserId(String userId) {
        MyApplication.userId = userId;
        SharedPreferences sharedPreferences =
                instance.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userId", userId);
        editor.commit();
    }

    public static void setUserInfo(UserInfo userInfo) {
        MyApplication.userInfo = userInfo;
        SharedPreferences sharedPreferences =
                instance.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Passing a null value to putString removes the key. After that, getUserInfo returns null
        // until a new user is set.
        editor.putString("userInfo", userInfo == null ? null : ToastUtils.toJson(userInfo));
        editor.commit();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files are installed right after the base context is attached, before
        // onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Called from onCreate only after the user has agreed. The order is: WeChat registration;
     * Umeng and the share platforms, if manifest meta-data is readable; MMKV; the one-tap login
     * helper; and last, the one-time registration block.
     */
    public final void initSdks() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 获取AndroidManifest中的占位参数
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The whole Umeng and share-platform setup is skipped when the package info or its
        // meta-data is missing. The app key comes from the UMENG_APPKEY entry and is null if that
        // entry is absent. preInit must run before init.
        if (appInfo != null && appInfo.metaData != null) {
            Bundle metaData = appInfo.metaData;
            String U_APP_KEY = metaData.getString("UMENG_APPKEY");
            // 初始化
            UMConfigure.preInit(this, U_APP_KEY, "huawei");
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
            // 是否在logcat中显示日志
            UMConfigure.setLogEnabled(true);
            // 设置微信平台的appid
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            // 设置QQ平台的appid
            PlatformConfig.setQQFileProvider("com.solritec.quanmin.wechatShare");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        }
        // MMKV must be initialized before any MMKV instance is used anywhere in the app.
        MMKV.initialize(this);
        /*初始化一键登录SDK*/
        UMVerifyHelper mAlicomAuthHelper = UMVerifyHelper.getInstance(MyApplication.this,
                new UMTokenResultListener() {
                    @Override
                    public void onTokenFailed(String s) {
                        // Both token callbacks only log, at error level, whether the result is
                        // success or failure. Nothing else here reacts to the token.
                        Log.e("init", "onTokenFailed: " + s);
                    }

                    @Override
                    public void onTokenSuccess(String s) {
                        Log.e("init", "onTokenSuccess");
                    }
                });

        mAlicomAuthHelper.setLoggerEnable(true);
        mAlicomAuthHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SECRET");
        // One-time registration guarded by a double-checked flag
        if (!o.j.a.a.c.a) {
            synchronized (o.j.a.a.c.class) {
                // The second check, inside the lock on o.j.a.a.c, stops a thread that waited for
                // the lock from running the block again. The flag is set only after either branch
                // has finished.
                if (!o.j.a.a.c.a) {
                    o.j.a.a.b holder = o.j.a.a.b.a_2.a;
                    String cachedValue = o.j.a.a.b.f(this);
                    // A non-empty value from o.j.a.a.b.f is stored in holder.a. Otherwise
                    // o.j.a.a.b.d is called with a new o.j.a.a.a.
                    if (!TextUtils.isEmpty(cachedValue)) {
                        holder.a = cachedValue;
                    } else {
                        o.j.a.a.b.d(this, new o.j.a.a.a(this, false, null));
                    }
                    o.j.a.a.c.a = true;
                }
            }
        }
    }

    /**
     * One instance, registered in onCreate, keeps state for all activities: whether the first
     * activity has been seen, whether that start was warm, and a count used to detect a move to
     * the background.
     */
    public class ActivityLifecycleTracker implements ActivityLifecycleCallbacks {
        public final MyApplication application = MyApplication.this;
        public boolean firstActivityCreated = false;
        public boolean warmStart = false;
        // 追踪前后台切换的属性
        public int visibleActivityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

            Log.d("MyApplication::", "onActivityCreated: " + activity.getClass().getName()
                    + ", firstActivityCreated: " + firstActivityCreated
                    + ", isAgree: " + CommonUtils.isAgree(activity));

            // Only the first activity created in the process takes the startup path. Later
            // activities only log.
            if (firstActivityCreated) {
                // 只处理第一个创建的Activity
                return;
            }
            firstActivityCreated = true;
            // A non-null saved-state bundle means the activity is being recreated, which is logged
            // as a warm start. A null bundle is logged as a cold start.
            warmStart = bundle != null;
            if (warmStart) {
                System.out.println("MyApplication==========热启动");

            } else {

                System.out.println("MyApplication==========冷启动");
            }
            // The init mode is requested only when the first activity is HomeSplashActivity and
            // the user has not agreed yet. SplashContext passes that activity on to the listener
            // chain.
            if (activity instanceof HomeSplashActivity) {
                if (!CommonUtils.isAgree(activity)) {
                    //获取初始化模式
                    ServerApi.getInitMode(new InitModeCallback(MyApplication.this,
                            new InitModeResponseListener(MyApplication.this, new SplashContext(this, activity))));
                }
            }

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The key is the class name relative to the package. For example,
            // com.solritec.quanmin.activity.HomeSplashActivity gives
            // "activity.HomeSplashActivity".
            UserVipUtils.removeFlag(activity.getLocalClassName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            System.out.println("MyApplication==========onActivityPaused");
            if (returnedFromBackground) {
                returnedFromBackground = false;
            }
            // Every pause sets the count to exactly 1. Switching from A to B runs: A paused (1), B
            // resumed (2), A stopped (2, no change). Pressing home runs: A paused (1), A stopped
            // (1), which sets returnedFromBackground.
            visibleActivityCount = 0;
            visibleActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            System.out.println("MyApplication==========onActivityResumed");
            //visibleActivityCount追踪前后台切换的
            visibleActivityCount++;

            //当returnedFromBackground为true就启动开屏页
            if (returnedFromBackground) {

                // The splash reopens only if the ad SDK has initialized and a server config exists
                // whose value is not 1. AboutUsActivity treats value 1 as ads closed.
                if (TTAdSdk.isInitSuccess()) {
                    // 广告未关闭时弹出开屏界面
                    MyAppServerConfigInfo config = CommonUtils.getServerConfig(activity);
                    if (config != null) {
                        if(config.getValue() != 1) {
                            // The splash is started from the resumed activity, with launcherType
                            // set to 1 in the intent.
                            activity.startActivity(new Intent(activity, HomeSplashActivity.class).putExtra(
                                    "launcherType",1));
                        }

                    }
                }


                // The flag is cleared whether or not the splash was shown, so one trip to the
                // background opens it at most once.
                returnedFromBackground = false;
                System.out.println("MyApplication==========从后台到前台");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            System.out.println("MyApplication==========onActivityStopped");
            //visibleActivityCount为1时视为从前台到后台
            if (visibleActivityCount == 1) {
                returnedFromBackground = true;
                // 通知暂停音乐播放
                Intent intent = new Intent();
                intent.setAction("MUSIC_CONTROL_PAUSE");
                sendBroadcast(intent);
                System.out.println("MyApplication==========从前台到后台");

            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A second onCreate with instance already set throws, so instance refers to a single
        // application object.
        if (instance != null) {
            throw new IllegalStateException("Not a singleton");
        }
        instance = this;
        // Give each non-main process its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, hence the version check. From
            // that version, WebView does not allow two processes to share one data directory.
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // The SDKs start here only after agreement. Otherwise onActivityCreated asks the server
        // for the init mode when the splash screen is first created.
        if (CommonUtils.isAgree(this)) {

            initSdks();
        }

        // Caller show: with a video chosen (operation 8), the call service starts with the app.
        if (app.call.telephony.SuperCallPrefs.INSTANCE.getPrefs().getString("sp_video_key", null) != null) {
            app.call.service.binder.CallServiceConnector.INSTANCE.bindCallService(new Intent(this, com.solritec.quanmin.call.service.CallListenerService.class));
        }
    }



}
