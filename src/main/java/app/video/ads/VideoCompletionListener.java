/*
 * When a native ad's video finishes playing, reports the finish to the ad SDK through the holder's
 * CustomizeVideo.
 */
package app.video.ads;

import android.media.MediaPlayer;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final NativeAdHolder videoHolder;

    public VideoCompletionListener(NativeAdHolder nativeAdHolder) {
        this.videoHolder = nativeAdHolder;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        NativeAdHolder nativeAdHolder = this.videoHolder;
        TTFeedAd.CustomizeVideo customizeVideo = nativeAdHolder.customizeVideo;
        // A holder without a CustomizeVideo skips reporting, and completion is then ignored.
        if (customizeVideo != null) {
            customizeVideo.reportVideoFinish();
        }
    }
}
