/*
 * OkHttp callback that writes a download to disk. A network failure goes straight to the listener.
 * A response is checked for success, then streamed in 2048-byte chunks into the target file. Any
 * error while streaming, including a non-success HTTP status, ends in onFailure, and the finally
 * block closes whichever streams were opened.
 */
package app.ringtone.category;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Streams the response body into directory/fileName. Progress, success and errors go to the
 * listener, which posts them to its activity's UI thread.
 */
public class FileDownloadCallback implements Callback {
    public final String directory;
    public final String fileName;
    public final DownloadClient.DownloadListener listener;

    /**
     * The client argument is not stored.
     */
    public FileDownloadCallback(DownloadClient client, DownloadClient.DownloadListener listener, String directory, String fileName) {
        this.listener = listener;
        this.directory = directory;
        this.fileName = fileName;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        listener.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream inputStream = null;
        FileOutputStream fos = null;

        // 响应正文的总字节长度
        long fileSize = 0;
        // 设置当前已读响应正文的字节长度
        long fileSizeDownloaded = 0;
        byte[] buffer = new byte[2048];
        int len;

        // 创建保存目录
        File fs = new File(directory);
        if (!fs.exists()) {
            // If the directory still does not exist afterwards, opening the output stream throws
            // and onFailure receives the error.
            fs.mkdirs();
        }
        File file = new File(fs, fileName);
        try {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            inputStream = response.body().byteStream();
            fileSize = response.body().contentLength();
            fos = new FileOutputStream(file);
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer,0,len);
                fileSizeDownloaded += len;
                // 下载进度; none without a content length (-1)
                if (fileSize > 0) {
                    // Float math avoids integer truncation to 0, e.g. 1024 of 4096 bytes gives 25.
                    // The same percentage can be reported for many chunks in a row.
                    listener.onProgress((int) ((1.0f * fileSizeDownloaded / fileSize) * 100));
                }
            }
            fos.flush();
            listener.onFinish(file.getPath());
        } catch (Exception e) {
            // onFinish runs inside the try, so an exception thrown by the listener's onFinish also
            // ends in onFailure.
            listener.onFailure(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                // ignore the exception
            }
        }
    }
}
