/*
 * Reports a native ad video's playback error to the ad SDK, passing the current position along
 * with the player's what and extra codes.
 */
package app.video.ads;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final NativeAdHolder videoHolder;

    public VideoErrorListener(NativeAdHolder nativeAdHolder) {
        this.videoHolder = nativeAdHolder;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        NativeAdHolder nativeAdHolder = this.videoHolder;
        TTFeedAd.CustomizeVideo customizeVideo = nativeAdHolder.customizeVideo;
        if (customizeVideo != null) {
            VideoView videoView = nativeAdHolder.videoView;
            // VideoView's position is in milliseconds and is widened to long for the report.
            customizeVideo.reportVideoError((long) videoView.getCurrentPosition(), i, i2);
        }
        // Returning false tells MediaPlayer the error was not handled, so any completion listener
        // on the player is called afterward.
        return false;
    }
}
