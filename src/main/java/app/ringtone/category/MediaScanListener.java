/*
 * Shared stateless listener for media scans that only logs the scanned path and the resulting Uri,
 * which the platform passes as null when a scan fails.
 */
package app.ringtone.category;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection
        .OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("SaveUtils", "saveVideoToAlbum: " + path + " " + uri);
    }
}
