package app.common.helper.log;

import android.util.Log;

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

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }
}
