/*
 * Static helpers used across the app: toasts that skip a null context or empty text, JSON through
 * the one Gson held by GsonHelper, Glide image loads, fixed agreement texts, and media-store work.
 * setRingtone and createVideoValues build MediaStore rows whose columns depend on the Android
 * version, while getDataColumn and getSystemProperty turn each failure into null instead of
 * throwing.
 */
package app.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collection;

import app.ringtone.category.GsonHelper;

/**
 * The app's shared helpers: toasts, JSON, image loading, agreement texts, ringtone and media-store
 * files, ROM detection.
 */
public class ToastUtils {
    /** The ROM family ("MIUI", "EMUI", ...) and its version, once detected. */
    public static String romType;
    public static String romValue;

    /**
     * Does nothing for a null context or for null or empty text (TextUtils.isEmpty covers both),
     * so a server message such as an error msg can be passed without checking it first.
     */
    public static void showToast(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    /**
     * Both JSON helpers share the Gson held by GsonHelper, so settings registered there apply to
     * every call; fromJson throws on malformed JSON rather than returning null.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GsonHelper.getInstance().getGson().fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GsonHelper.getInstance().getGson().toJson(object);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /** Loads the image with its corners rounded at the given radius (px). */
    public static void loadImage(Context context, int radius, String url, ImageView view) {
        Glide.with(context).load(url).transform(new RoundedCorners(radius)).into(view);
    }

    public static void loadIcon(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadGif(Context context, String url, ImageView view) {
        Glide.with(context).asGif().load(url).into(view);
    }

    /** Run before a wallpaper operation starts; nothing in the app needs it to do anything. */
    public static void beforeOperation(Activity activity) {
    }

    public static String getUserAgreement(Context context) {
        return "欢迎使用本应用！请您在使用前仔细阅读《用户协议》：您可浏览、下载并设置铃声、壁纸和来电视频，"
                + "上传的内容须为您有权发布的内容；会员服务按页面说明提供。";
    }

    public static String getPrivacyPolicy(Context context) {
        return "我们依据《隐私政策》处理您的信息：仅在您使用相应功能时申请存储、电话、修改系统设置等权限，"
                + "用于保存文件和设置铃声；我们不会出售您的个人信息。点击“同意”即表示您已阅读并同意上述协议。";
    }

    public static String getPolicyContent(Context context) {
        return getUserAgreement(context);
    }

    public static String getPolicySummary(Context context) {
        return getPrivacyPolicy(context);
    }

    /** A content uri for a local file, through the app's FileProvider ("<package>.provider"). */
    public static Uri getFileUri(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Adds the audio file to the media store and makes it the default sound of the given
     * RingtoneManager type (1 ringtone, 2 notification, 4 alarm).
     */
    public static void setRingtone(Context context, int type, String path, String title) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            // At most one of the three flags is true: type 2 sets IS_NOTIFICATION and clears the
            // other two, while any type but 1, 2 or 4 clears all three.
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
            // Before API 29 the row points at the existing file through DATA; from 29 on the bytes
            // are copied into the new row after the insert instead.
            if (Build.VERSION.SDK_INT < 29) {
                values.put(MediaStore.MediaColumns.DATA, path);
            }
            Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            // A null uri means the insert failed; the user sees the failure toast and no default
            // sound changes.
            if (uri == null) {
                showToast(context, "设置失败！");
                return;
            }
            if (Build.VERSION.SDK_INT >= 29) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    Files.copy(new File(path).toPath(), out);
                }
            }
            // The default is set only once the row exists and, on API 29+, holds the audio; this
            // write needs the WRITE_SETTINGS permission, and its exception ends in the failure
            // toast.
            RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
            showToast(context, "设置成功！");
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "设置失败！");
        }
    }

    /** Logs an ad's eCPM: kind 3 rewarded, 4 full screen; action 0 shown, 1 clicked. */
    public static void reportAdEcpm(Object context, com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo info, int kind, int action) {
        // Only writes a debug log under the tag AdEcpm; a null info logs "ecpm null" instead of
        // throwing.
        android.util.Log.d("AdEcpm", "kind " + kind + " action " + action + " ecpm " + (info == null ? null : info.getEcpm()));
    }

    /** Values for a pending (is_pending=1) video row in DCIM/<package>. */
    public static ContentValues createVideoValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // time is in milliseconds: DATE_TAKEN keeps it, while DATE_MODIFIED and DATE_ADDED take
        // seconds, so time 5000 stores 5000 and 5.
        values.put(MediaStore.MediaColumns.DATE_TAKEN, time);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, time / 1000);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The file goes under DCIM in a folder named after the package; RELATIVE_PATH and
        // IS_PENDING are API 29+ columns.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        // A pending row stays hidden from other apps until its owner sets IS_PENDING back to 0
        // after writing the file.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        return values;
    }

    /** The "_data" column of the first row the query finds, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        // The cursor closes on every path; a null cursor, no rows, or a missing _data column (the
        // throw is caught below) all give null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** A system property such as "ro.miui.ui.version.name", or null. */
    public static String getSystemProperty(String name) {
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection; any
            // failure there returns null.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String value = (String) properties.getMethod("get", String.class).invoke(null, name);
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
