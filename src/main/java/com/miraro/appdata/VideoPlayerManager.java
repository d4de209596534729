package com.miraro.appdata;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.zenlalio.android.coolmart.video.DdResizeTextureView;

/**
 * Joins the one playing MediaPlayer to the texture view currently on screen, and keeps the size of
 * the video for the view to take its aspect from.
 */
public class VideoPlayerManager implements TextureView.SurfaceTextureListener {
    private static VideoPlayerManager instance;
    private DdResizeTextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private final Point videoSize = new Point(0, 0);

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    public void setTextureView(DdResizeTextureView view) {
        releaseTextureView();
        textureView = view;
        view.setSurfaceTextureListener(this);
        if (view.isAvailable()) {
            onSurfaceTextureAvailable(view.getSurfaceTexture(), view.getWidth(), view.getHeight());
        }
    }

    public void releaseTextureView() {
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            textureView = null;
        }
        releaseSurface();
    }

    public Point getVideoSize() {
        return new Point(videoSize);
    }

    public void setVideoSize(int width, int height) {
        videoSize.set(width, height);
    }

    /**
     * The player that draws on the current texture; null when playback ends.
     */
    public void setPlayer(MediaPlayer mediaPlayer) {
        player = mediaPlayer;
        if (player == null) {
            videoSize.set(0, 0);
        } else if (surface != null) {
            player.setSurface(surface);
        }
    }

    private void releaseSurface() {
        if (surface != null) {
            if (player != null) {
                player.setSurface(null);
            }
            surface.release();
            surface = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        releaseSurface();
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releaseSurface();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
