/*
 * Holds one OkHttpClient per instance and declares what download callbacks report: start, integer
 * progress, the finished file path, and failure.
 */
package app.ringtone.category;

import okhttp3.OkHttpClient;

public class DownloadClient {
    public static DownloadClient instance;
    public final OkHttpClient httpClient;

    public DownloadClient() {
        this.httpClient = new OkHttpClient();
    }

    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onFinish(String path);

        void onFailure(Exception exc);
    }
}
