/*
 * Keeps every value under one key in a single private preferences file, reached through a few
 * private helpers: prefs opens the file, putString commits one key, read and write convert objects
 * through the shared Gson instance, and readList turns a missing list into an empty one. Nothing
 * is cached in memory, so each getter parses the JSON again and each list change reads the stored
 * list, edits it and writes it back whole. History and collection updates keep the newest item
 * first and at most one entry per non-null id. Many public methods only delegate to another, so
 * one key has several readers and writers.
 */
package app.ringtone.category;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MyAppServerConfigInfo;
import com.solritec.quanmin.bean.RingListDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.main.core.callback.OnDownloadChangeListener;
import app.shared.common.config.AppTypeEnum;

/**
 * The app's local state, kept in the SharedPreferences file "JUZHEN_WALLPAPER_NEW_DATA" (objects as
 * Gson JSON): login token and user id, agreement flag, server config, play list and loop mode,
 * download histories, collections, ring lists and the charging sound. Several names callers use for
 * one value share one implementation.
 */
public class CommonUtils {
    /**
     * ScheduleClickListener writes its timer flag into this file by the same name as a literal, so
     * renaming it here splits the two.
     */
    public static final String PREFS = "JUZHEN_WALLPAPER_NEW_DATA";

    /** Told whenever a download history changes. */
    public static OnDownloadChangeListener downloadChangeListener;
    public static Listener listener;

    public interface Listener {
    }

    /**
     * Filled by Gson from the "adConfig" JSON by field name; when nothing is stored, getAdConfig
     * gives an instance with both ids null.
     */
    public static class AdConfig {
        public String encourageId;
        public String insertId;

        public String getEncourageId() {
            return encourageId;
        }

        public String getInsertId() {
            return insertId;
        }
    }

    /**
     * The file is opened by name on every access; Android keeps one instance per name in the
     * process, so repeated calls share it.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // commit writes to storage before returning, on the calling thread.
        prefs(context).edit().putString(key, value).commit();
    }

    private static <T> T read(Context context, String key, Type type) {
        // A missing key gives null rather than a default; malformed JSON makes Gson throw, and the
        // exception reaches the caller.
        String json = prefs(context).getString(key, null);
        return json == null ? null : GsonHelper.getInstance().getGson().<T>fromJson(json, type);
    }

    private static void write(Context context, String key, Object value) {
        // Gson turns a null value into the text "null", which read later parses back to null.
        putString(context, key, GsonHelper.getInstance().getGson().toJson(value));
    }

    /**
     * Never returns null: an absent key yields a new empty list, so callers can add to the result
     * and write it back.
     */
    private static <T> ArrayList<T> readList(Context context, String key, TypeToken<ArrayList<T>> token) {
        ArrayList<T> list = read(context, key, token.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    private static ArrayList<MusicBean> musicList(Context context, String key) {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds MusicBean
        // objects rather than maps.
        return readList(context, key, new TypeToken<ArrayList<MusicBean>>() {});
    }

    private static ArrayList<MediaDetailsInfo> mediaList(Context context, String key) {
        return readList(context, key, new TypeToken<ArrayList<MediaDetailsInfo>>() {});
    }

    // ---- login ----

    public static void setAuthorization(Context context, String authorization) {
        putString(context, "authorization", authorization);
    }

    public static void saveAuthorization(Context context, String authorization) {
        // All the login setters and getters here share the single "authorization" key.
        setAuthorization(context, authorization);
    }

    public static String getAuthorization(Context context) {
        // Null while no token has been stored.
        return prefs(context).getString("authorization", null);
    }

    public static String getToken(Context context) {
        return getAuthorization(context);
    }

    /** Written by MyApplication.setUserId. */
    public static String getUserId(Context context) {
        // Null until that setter has stored an id.
        return prefs(context).getString("userId", null);
    }

    public static boolean isAgree(Context context) {
        // Defaults to false, so a fresh install reports no agreement.
        return prefs(context).getBoolean("agree", false);
    }

    public static boolean hasAgreed(Context context) {
        return isAgree(context);
    }

    // ---- server config ----

    /** Null until a config is saved. */
    public static MyAppServerConfigInfo getServerConfig(Context context) {
        // A single object is read here, so a plain Class is enough as the Gson type.
        return read(context, "serverConfig", MyAppServerConfigInfo.class);
    }

    /** Never null: an empty config when none is saved. */
    public static MyAppServerConfigInfo getConfig(Context context) {
        MyAppServerConfigInfo config = getServerConfig(context);
        // The empty config is returned but not stored, so each call without a saved one gives a
        // new instance.
        return config == null ? new MyAppServerConfigInfo() : config;
    }

    public static void saveServerConfig(Context context, MyAppServerConfigInfo config) {
        write(context, "serverConfig", config);
    }

    public static AppTypeEnum getUserType(Context context) {
        return AppTypeEnum.getCurrentType(context);
    }

    public static AdConfig getAdConfig(Context context) {
        AdConfig config = read(context, "adConfig", AdConfig.class);
        return config == null ? new AdConfig() : config;
    }

    public static boolean isSimpleMode(Context context) {
        // Defaults to false when the flag was never written.
        return prefs(context).getBoolean("simpleMode", false);
    }

    public static boolean shouldShowFeatured(Context context) {
        return isSimpleMode(context);
    }

    // ---- player ----

    public static void updatePlayList(Context context, ArrayList<MusicBean> list) {
        // Replaces the whole stored play list.
        write(context, "playList", list);
    }

    public static void savePlayList(Context context, ArrayList<MusicBean> list) {
        updatePlayList(context, list);
    }

    /** The stored play list, or the cached song list while none is stored. */
    public static ArrayList<MusicBean> getMusicPlayList(Context context) {
        ArrayList<MusicBean> list = musicList(context, "playList");
        // An empty stored list counts as none: after an empty play list is saved, reads fall back
        // to the cached song page.
        return list.isEmpty() ? getCachedMusicList(context) : list;
    }

    public static ArrayList<MusicBean> getMusicList(Context context) {
        return getMusicPlayList(context);
    }

    /** The first song page RingFragment loaded. */
    public static ArrayList<MusicBean> getCachedMusicList(Context context) {
        // Empty while no page has been saved, in which case getMusicPlayList also returns an empty
        // list.
        return musicList(context, "musicList");
    }

    public static void saveMusicList(Context context, List<MusicBean> list) {
        // Overwrites the cached page, which getMusicPlayList falls back on while the play list is
        // empty.
        write(context, "musicList", list);
    }

    /** 0 list loop, 1 single song, 2 shuffle; written under "loopMode" by the loop-mode pickers. */
    public static int getLoopMode(Context context) {
        // Defaults to 0 (list loop) when never written.
        return prefs(context).getInt("loopMode", 0);
    }

    public static int getLoopType(Context context) {
        return getLoopMode(context);
    }

    public static int getPlayMode(Context context) {
        return getLoopMode(context);
    }

    /** The charging sound PlayerService plays on power connect. */
    public static void setAsRingtone(Context context, MusicBean bean) {
        // Stored under "ChargeMusic", replacing any earlier choice.
        write(context, "ChargeMusic", bean);
    }

    public static void applyMusic(Context context, MusicBean bean) {
        setAsRingtone(context, bean);
    }

    // ---- histories and collections ----

    /** Puts the song first in the audio download history (once per id). */
    public static void saveCurrentMusic(Context context, MusicBean bean) {
        ArrayList<MusicBean> list = getAudioHistories(context);
        // Walks backwards so removing an index does not skip the next element; every older entry
        // with the same id goes, not only the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            // A bean with a null id matches nothing, so it is added again on each call and can
            // appear several times.
            if (bean.getId() != null && bean.getId().equals(list.get(i).getId())) {
                list.remove(i);
            }
        }
        // Example: with [B, A, C] stored, saving A removes it to [B, C] and then gives [A, B, C].
        list.add(0, bean);
        write(context, "audioHistories", list);
        // The listener fires after the write, so it reads the new history.
        notifyDownloadChanged();
    }

    public static void saveMusic(Context context, MusicBean bean) {
        saveCurrentMusic(context, bean);
    }

    public static void saveMusicRecord(Context context, MusicBean bean) {
        saveCurrentMusic(context, bean);
    }

    public static void downloadMusic(Activity activity, MusicBean bean) {
        // Only records the song in the audio history; nothing is fetched here, and the Activity
        // serves just as the Context.
        saveCurrentMusic(activity, bean);
    }

    public static void setRing(Context context, MusicBean bean) {
        // Like downloadMusic, this only updates the audio history.
        saveCurrentMusic(context, bean);
    }

    public static ArrayList<MusicBean> getAudioHistories(Context context) {
        return musicList(context, "audioHistories");
    }

    public static ArrayList<MusicBean> getTabTwoMusic(Context context) {
        return getAudioHistories(context);
    }

    /** Puts the item first in the media download history (once per id). */
    public static void onDownload(Activity activity, MediaDetailsInfo info) {
        // Same update rule as saveCurrentMusic, on the "mediaHistories" key.
        ArrayList<MediaDetailsInfo> list = getMediaHistories(activity);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (info.getId() != null && info.getId().equals(list.get(i).getId())) {
                list.remove(i);
            }
        }
        list.add(0, info);
        write(activity, "mediaHistories", list);
        notifyDownloadChanged();
    }

    public static ArrayList<MediaDetailsInfo> getMediaHistories(Context context) {
        return mediaList(context, "mediaHistories");
    }

    public static ArrayList<MediaDetailsInfo> getWallpaperHistories(Context context) {
        return getMediaHistories(context);
    }

    private static void notifyDownloadChanged() {
        // A single static slot: only one listener is told, and it stays set until replaced.
        if (downloadChangeListener != null) {
            downloadChangeListener.onDownloadChanged();
        }
    }

    public static ArrayList<MusicBean> getAudioCollections(Context context) {
        return musicList(context, "audioCollections");
    }

    public static ArrayList<MusicBean> getMusicCollectList(Context context) {
        return getAudioCollections(context);
    }

    public static ArrayList<MusicBean> getTabOneMusic(Context context) {
        return getAudioCollections(context);
    }

    public static ArrayList<MediaDetailsInfo> getMediaCollections(Context context) {
        return mediaList(context, "mediaCollections");
    }

    public static ArrayList<MediaDetailsInfo> getWallpaperCollectList(Context context) {
        return getMediaCollections(context);
    }

    public static ArrayList<MediaDetailsInfo> getLikedMedia(Context context) {
        return getMediaCollections(context);
    }

    /** After a like is stored: a liked song goes first in the audio collections, an unliked one leaves them. */
    public static void saveCollect(Context context, MusicBean bean) {
        ArrayList<MusicBean> list = getAudioCollections(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            // Precondition: bean.getId() must not be null, since equals is called on it.
            if (bean.getId().equals(list.get(i).getId())) {
                list.remove(i);
            }
        }
        // Example: liking A with [B, A] stored gives [A, B]; unliking A gives [B].
        if (bean.isLike()) {
            list.add(0, bean);
        }
        write(context, "audioCollections", list);
    }

    /** The same for a wallpaper or video and the media collections. */
    public static void saveCollect(Context context, MediaDetailsInfo info) {
        ArrayList<MediaDetailsInfo> list = getMediaCollections(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            // Precondition: info.getId() must not be null, since equals is called on it.
            if (info.getId().equals(list.get(i).getId())) {
                list.remove(i);
            }
        }
        if (info.isLike()) {
            list.add(0, info);
        }
        write(context, "mediaCollections", list);
    }

    // ---- ring lists ----

    public static List<RingListDetails> getRingLists(Context context) {
        // Typed as List but always a non-null ArrayList.
        return readList(context, "ringLists", new TypeToken<ArrayList<RingListDetails>>() {});
    }

    public static List<RingListDetails> loadRingLists(Context context) {
        return getRingLists(context);
    }

    public static List<RingListDetails> getRingListDetails(Context context) {
        return getRingLists(context);
    }

    public static List<RingListDetails> getRingGroupList(Context context) {
        return getRingLists(context);
    }

    public static void saveRingLists(Context context, List<RingListDetails> lists) {
        // Replaces every stored ring list at once; callers edit the list from getRingLists and
        // write it all back.
        write(context, "ringLists", lists);
    }

    // ---- formatting ----

    /** Milliseconds as "mm:ss", e.g. 83000 gives "01:23". */
    public static String formatTime(int millis) {
        // Integer division drops the sub-second part, so 83999 also gives "01:23"; minutes are not
        // wrapped into hours, so 3725000 gives "62:05".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A count for display: 12345 gives "1.2w"; null gives "0"; text that is no number stays. */
    public static String formatCount(String count) {
        // Empty text also gives "0".
        if (count == null || count.isEmpty()) {
            return "0";
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives "42"; a decimal such as "1.5" does
            // not parse and comes back unchanged.
            long value = Long.parseLong(count.trim());
            // Anything below 10000 is printed whole, negatives included: "-20000" gives "-20000".
            if (value < 10000) {
                return String.valueOf(value);
            }
            // String.format rounds to one decimal, so 19999 gives "2.0w"; Locale.US keeps the dot
            // as the separator.
            return String.format(Locale.US, "%.1fw", value / 10000.0);
        } catch (NumberFormatException e) {
            // A number too large for a long also ends here and returns the text as given.
            return count;
        }
    }
}
