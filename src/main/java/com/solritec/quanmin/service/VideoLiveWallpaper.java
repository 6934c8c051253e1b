/*
 * A live wallpaper that plays wallpaper.mp4 from the app's external cache directory as a looping,
 * muted video on the wallpaper surface. Each engine creates its MediaPlayer when the surface
 * appears, releases it when the surface goes away, and pauses or resumes it as visibility changes.
 * If the file cannot be loaded, mediaPlayer is left null and later callbacks skip it.
 */
package com.solritec.quanmin.service;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

public class VideoLiveWallpaper extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine {
        public MediaPlayer mediaPlayer;

        public WallpaperEngine() {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(surfaceHolder.getSurface());

            // prepare() blocks until the file is ready, so start() can follow at once; on an
            // IOException the player is released and set to null, so onVisibilityChanged and
            // onSurfaceDestroyed skip it.
            try {
                mediaPlayer.setDataSource(getExternalCacheDir() + "/" + "wallpaper.mp4");
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0f, 0f);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch ( IOException e) {
                System.out.println("设置动态壁纸失败：" +e.getMessage());
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // The null check covers a surface whose video failed to load; nulling after release
            // keeps onVisibilityChanged from touching a released player.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mediaPlayer == null) {
                // No surface, or its video could not be prepared: nothing plays.
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }
}
