package app.ringtone.category;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * PlayerService's player: one MediaPlayer per song, prepared asynchronously. While a song plays it
 * broadcasts MUSIC_AUTO_PLAYING with the progress and duration (ms, int) once a second. At the end
 * of a song it asks the service for the next one (MUSIC_CONTROL_PLAY_GO_NEXT, so the loop mode
 * decides); an error goes to the listener.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, Runnable {

    public interface PlayerListener {
        void onError(String msg);
    }

    public final Context context;
    public final PlayerListener listener;
    /**
     * The prepared player, null while a song loads or after an error.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The player still preparing; only it may become mediaPlayer.
     */
    public MediaPlayer loadingPlayer;
    public boolean isPrepared = false;
    public boolean isPaused = true;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AudioPlayer(Context context, PlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void play(String url) {
        release();
        isPrepared = false;
        isPaused = false;
        MediaPlayer player = new MediaPlayer();
        loadingPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // Reported later, so the service's reaction does not run inside its own play() call.
            handler.post(() -> onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != loadingPlayer) {
            return;
        }
        loadingPlayer = null;
        mediaPlayer = mp;
        isPrepared = true;
        if (!isPaused) {
            mp.start();
            notifyPlaying();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(this);
        isPaused = true;
        context.sendBroadcast(new Intent("MUSIC_CONTROL_PLAY_GO_NEXT"));
    }

    /**
     * The failed player is dropped. Loading is over, so isPrepared lets the service go on to
     * another song.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != loadingPlayer && mp != mediaPlayer) {
            return true;
        }
        release();
        isPrepared = true;
        isPaused = true;
        listener.onError("播放失败，请稍后再试");
        return true;
    }

    public void pause() {
        handler.removeCallbacks(this);
        isPaused = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops and drops the current song; play() starts the next one.
     */
    public void stop() {
        release();
        isPaused = true;
    }

    /**
     * Sends the current position now and then once a second while the song plays.
     */
    public void notifyPlaying() {
        handler.removeCallbacks(this);
        if (mediaPlayer == null) {
            return;
        }
        isPaused = false;
        Intent intent = new Intent("MUSIC_AUTO_PLAYING");
        intent.putExtra("MUSIC_PARAMS_CURRENT_PROGRESS", mediaPlayer.getCurrentPosition());
        intent.putExtra("MUSIC_PARAMS_CURRENT_DURATION", mediaPlayer.getDuration());
        context.sendBroadcast(intent);
        handler.postDelayed(this, 1000L);
    }

    @Override
    public void run() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            notifyPlaying();
        }
    }

    private void release() {
        handler.removeCallbacks(this);
        for (MediaPlayer player : new MediaPlayer[]{mediaPlayer, loadingPlayer}) {
            if (player != null) {
                player.release();
            }
        }
        mediaPlayer = null;
        loadingPlayer = null;
    }
}
