package app.common.helper.log;

import android.util.Log;

import com.svkj.lib_trackz.bean.BuyRequestBean;

import java.io.File;

/**
 * Small logging and string/file helpers.
 */
public class LogHelper {

    /** Logs message followed by value under tag. */
    public static void log(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Starts an order request for the svkj billing SDK. */
    public static BuyRequestBean.Builder newBuyBuilder(String type) {
        return new BuyRequestBean.Builder(type);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }
}
