package com.miraro.appdata;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Plays the view's video with Android's MediaPlayer and tells the view which state to show.
 * Idle → preparing → playing ⇄ paused → completed; a click on play over mobile data asks first.
 */
public class VideoPlayerControllerImpl implements VideoPlayerController,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "VideoPlayerController";
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETED = 4;
    private static final int PROGRESS_INTERVAL_MS = 500;

    /**
     * Once the user agrees to play over mobile data, the question is not asked again in this process.
     */
    private static boolean mobilePlayConfirmed = false;

    private final VideoPlayerView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private int state = STATE_IDLE;
    private int bufferPercent;
    private boolean fullscreen;
    private boolean shareOn;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && (state == STATE_PLAYING || state == STATE_PAUSED)) {
                int duration = player.getDuration();
                view.updateProgress(player.getCurrentPosition(), duration * bufferPercent / 100, duration);
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoPlayerControllerImpl(VideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onPlayClick() {
        switch (state) {
            case STATE_PLAYING:
                player.pause();
                state = STATE_PAUSED;
                view.showPausedState();
                break;
            case STATE_PAUSED:
                player.start();
                state = STATE_PLAYING;
                view.showResumedState();
                break;
            case STATE_PREPARING:
                break;
            default:
                if (TextUtils.isEmpty(view.getVideoResource())) {
                    return;
                }
                if (isMobileNetwork(view.getContext()) && !mobilePlayConfirmed) {
                    view.showPlayConfirmDialog();
                } else {
                    startPlay();
                }
                break;
        }
    }

    @Override
    public void onConfirmPlay() {
        mobilePlayConfirmed = true;
        startPlay();
    }

    @Override
    public void onFullscreenClick() {
        fullscreen = !fullscreen;
        if (fullscreen) {
            view.enterFullscreen();
        } else {
            view.exitFullscreen();
        }
    }

    @Override
    public void onShareClick() {
        shareOn = !shareOn;
        if (shareOn) {
            view.showShareButtonOn();
        } else {
            view.showShareButtonOff();
        }
    }

    /**
     * There is one video per player, so "next" plays it again from the start.
     */
    @Override
    public void onNextClick() {
        if (player != null && (state == STATE_PLAYING || state == STATE_PAUSED)) {
            player.seekTo(0);
        }
    }

    /**
     * A tap on the playing video brings up its play button, through which it pauses, with the controls.
     */
    @Override
    public void onViewClick() {
        if (state == STATE_PLAYING) {
            view.showResumableState();
        }
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            view.showControls();
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null && (state == STATE_PLAYING || state == STATE_PAUSED)) {
            player.seekTo(position);
        }
    }

    /**
     * Stops and frees the player; the view goes back to its cover with the play button when
     * something was playing.
     */
    @Override
    public void reset() {
        boolean wasActive = state != STATE_IDLE;
        releasePlayer();
        state = STATE_IDLE;
        view.hideBuffering();
        view.hideControls();
        if (wasActive) {
            view.showCompletedState();
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    private void startPlay() {
        releasePlayer();
        String url = view.getVideoResource();
        view.setupVideoView();
        view.showPreparingState();
        state = STATE_PREPARING;
        bufferPercent = 0;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnVideoSizeChangedListener(this);
        VideoPlayerManager.getInstance().setPlayer(player);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "startPlay " + url, e);
            releasePlayer();
            state = STATE_COMPLETED;
            view.showCompletedState();
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            VideoPlayerManager.getInstance().setPlayer(null);
            player.release();
            player = null;
            view.releaseVideoView();
            view.clearProgress();
        }
    }

    private static boolean isMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        mp.start();
        state = STATE_PLAYING;
        view.updateVideoSize();
        view.showPlayingState();
        handler.post(progressTask);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        releasePlayer();
        state = STATE_COMPLETED;
        view.showCompletedState();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError what=" + what + " extra=" + extra);
        onCompletion(mp);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            view.showBuffering();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            view.hideBuffering();
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        VideoPlayerManager.getInstance().setVideoSize(width, height);
        view.updateVideoSize();
    }
}
