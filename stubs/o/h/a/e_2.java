package o.h.a;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the video cache (an HTTP proxy cache server; not served). getProxyUrl hands back a playable
 * address: the cached file's when the URL's file is in the cache folder, else the URL itself while the file is
 * downloaded into the cache in the background, for the next time.
 */
public class e_2 {
    private final c config;
    private final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private final Set<String> pending = new HashSet<>();

    public e_2(c config, Object unused) {
        this.config = config;
    }

    public String getProxyUrl(String url) {
        File file = new File(config.cacheRoot, config.fileNameGenerator.generate(url));
        if (file.isFile()) {
            config.diskUsage.touch(file);
            return Uri.fromFile(file).toString();
        }
        synchronized (pending) {
            if (pending.add(url)) {
                downloads.execute(() -> download(url, file));
            }
        }
        return url;
    }

    private void download(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try {
            config.cacheRoot.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : config.headerInjector.addHeaders(url).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            if (part.renameTo(file)) {
                config.diskUsage.touch(file);
            }
        } catch (IOException e) {
            Log.w("VideoCache", "caching " + url + " failed", e);
        } finally {
            part.delete();
            synchronized (pending) {
                pending.remove(url);
            }
        }
    }
}
