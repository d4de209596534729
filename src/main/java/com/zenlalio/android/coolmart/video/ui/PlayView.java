/*
 * A FrameLayout video player surface that inflates its own control layout and forwards every user
 * action (play, fullscreen, share, next, back, tap, seek) to a VideoPlayerControllerImpl built
 * around itself. The controller then calls back through the VideoPlayerView methods to switch
 * which widgets each playback state shows. The texture view is created in setupVideoView,
 * registered with the VideoPlayerManager singleton and placed in the container; releaseVideoView
 * detaches it again. The controlsVisible flag tracks fullscreen and decides whether showControls
 * also reveals the bottom bar and next button. A Handler message with what 1000 hides the controls
 * after they have been shown.
 */
package com.zenlalio.android.coolmart.video.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miraro.appdata.FullscreenListener;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.VideoInfo;
import com.miraro.appdata.VideoPlayerController;
import com.miraro.appdata.VideoPlayerControllerImpl;
import com.miraro.appdata.VideoPlayerManager;
import com.miraro.appdata.VideoPlayerView;
import com.miraro.appdata.VideoUtils;
import com.zenlalio.android.coolmart.ui.dialog.CommonDialogBuilder;
import com.zenlalio.android.coolmart.ui.GImageView;
import com.zenlalio.android.coolmart.video.DdResizeTextureView;

public class PlayView
        extends FrameLayout
        implements VideoPlayerView, SeekBar.OnSeekBarChangeListener {
    private final int hideDelayMs;
    private final Handler hideHandler;
    private FrameLayout container;
    private com.zenlalio.android.coolmart.video.DdResizeTextureView videoView;
    private View rootView;
    private SeekBar progressBar;
    private TextView timeView;
    private GImageView playButton;
    private GImageView coverImage;
    private GImageView shareButton;
    private MyProgessBar loadingBar;
    private MyProgessBar bufferBar;
    private GImageView fullscreenButton;
    private View controlsView;
    private GImageView nextButton;
    private TextView titleView;
    private GImageView backButton;
    private View bottomBar;
    /**
     * Created at the end of initViews. Every click and seek listener dereferences it, so it must
     * exist before any input arrives.
     */
    private VideoPlayerController controller;
    private FullscreenListener listener;
    private VideoInfo videoInfo;
    /**
     * Set to true only by enterFullscreen and to false by exitFullscreen, and only when a
     * fullscreen listener is set. showControls reads it to decide whether the bottom bar and next
     * button appear.
     */
    private boolean controlsVisible;

    public PlayView(Context context) {
        super(context);
        hideDelayMs = 1000;
        // A Handler built without a Looper binds to the constructing thread's looper, so the view
        // must be created on a thread that has one. Removing pending 1000 messages before hiding
        // drops any duplicates still queued.
        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1000) {
                    PlayView.this.hideHandler.removeMessages(1000);
                    hideControls();
                }
            }
        };
        controlsVisible = false;
        initViews();
    }

    /**
     * Same setup as the one-argument constructor, which is repeated in each constructor so the
     * final fields are assigned before initViews runs.
     */
    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideDelayMs = 1000;
        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1000) {
                    PlayView.this.hideHandler.removeMessages(1000);
                    hideControls();
                }
            }
        };
        controlsVisible = false;
        initViews();
    }

    public PlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hideDelayMs = 1000;
        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1000) {
                    PlayView.this.hideHandler.removeMessages(1000);
                    hideControls();
                }
            }
        };
        controlsVisible = false;
        initViews();
    }

    /**
     * Removes all children first so the container holds only the current video view.
     */
    private void attachVideoView() {
        // The video fills the container and is centred, so resizing inside the texture view stays
        // centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        container.removeAllViews();
        container.addView(videoView, layoutParams);
    }

    private FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    private void initViews() {
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // rootView is this PlayView itself. Its background and layout params are therefore this
        // view's own.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.video_play_view, this);
        container = (FrameLayout) rootView.findViewById(R.id.video_container);
        progressBar = (SeekBar) rootView.findViewById(R.id.video_seek_bar);
        progressBar.setOnSeekBarChangeListener(this);
        timeView = (TextView) rootView.findViewById(R.id.video_time_text);
        coverImage = (GImageView) rootView.findViewById(R.id.video_cover_image);
        coverImage.setVisibility(View.VISIBLE);

        playButton = (GImageView) rootView.findViewById(R.id.video_play_button);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.onPlayClick();
            }
        });
        fullscreenButton = (GImageView) rootView.findViewById(R.id.video_fullscreen_button);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.onFullscreenClick();
            }
        });
        controlsView = rootView.findViewById(R.id.video_controls_layout);
        shareButton = (GImageView) rootView.findViewById(R.id.video_share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.onShareClick();
            }
        });
        loadingBar = (MyProgessBar) rootView.findViewById(R.id.video_loading_bar);
        // Replaces the constructor's default drawable. Through the MyProgessBar override, the new
        // animation starts immediately even while the bar is hidden.
        loadingBar.setBackgroundResource(R.drawable.video_loading_progress);
        bufferBar = (MyProgessBar) rootView.findViewById(R.id.video_buffer_bar);
        bufferBar.setBackgroundResource(R.drawable.video_buffer_progress);
        nextButton = (GImageView) rootView.findViewById(R.id.video_next_button);
        // Starts hidden. Only showControls in fullscreen makes it visible.
        nextButton.setVisibility(View.GONE);
        titleView = (TextView) rootView.findViewById(R.id.video_title_text);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.onNextClick();
            }
        });
        // The back button also calls onPlayClick, and the state methods swap its drawable between
        // play and pause, so it works as a second play/pause toggle.
        backButton = (GImageView) rootView.findViewById(R.id.video_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.onPlayClick();
            }
        });
        bottomBar = rootView.findViewById(R.id.video_bottom_bar);

        // Taps on this view that no child consumes go to the controller, which decides whether to
        // show controls.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.onViewClick();
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);

        controller = new VideoPlayerControllerImpl(this);
        resetProgress();
        hideControls();
    }

    /**
     * Ends with max 0 and progress 0, so the bar shows empty until updateProgress supplies a real
     * duration. The time text uses "/" without spaces, whereas updateProgress uses " / ".
     */
    private void resetProgress() {
        progressBar.setMax(100);
        progressBar.setProgress(10);
        progressBar.setProgress(100);
        progressBar.setProgress(0);
        progressBar.setMax(0);
        timeView.setText(VideoUtils.formatTime(0) + "/" + VideoUtils.formatTime(0));
    }

    /**
     * Creates a fresh texture view on each call and registers it with the manager before attaching
     * it, so the manager always holds the view currently in the container.
     */
    private void createVideoView() {
        videoView = new DdResizeTextureView(getContext());
        VideoPlayerManager.getInstance().setTextureView(videoView);
        attachVideoView();
    }

    private void setRootviewBackGround(int resId) {
        rootView.setBackgroundResource(resId);
    }

    @Override
    public void setupVideoView() {
        createVideoView();
    }

    @Override
    public void updateProgress(int position, int buffered, int duration) {
        // The max is set before the progress because SeekBar clamps progress to the current max.
        // After a reset, max is 0, so calling setProgress(3000) first would clamp to 0. Position,
        // buffered and duration share one unit.
        progressBar.setMax(duration);
        progressBar.setProgress(position);

        // The secondary progress shows how far the stream has buffered ahead of the playback
        // position.
        progressBar.setSecondaryProgress(buffered);
        timeView.setText(VideoUtils.formatTime(position) + " / " + VideoUtils.formatTime(duration));
    }

    @Override
    public void showCompletedState() {
        // Completion brings back the cover and play button, hides both spinners and empties the
        // progress bar.
        coverImage.setVisibility(View.VISIBLE);
        setRootviewBackGround(R.color.pure_white);
        playButton.setVisibility(View.VISIBLE);


        backButton.setBackgroundResource(R.drawable.video_play);
        bufferBar.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        clearProgress();
    }


    @Override
    public void exitFullscreen() {
        // Without a listener, only the button size changes; the flag, orientation and drawables
        // stay as they were. Orientation 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        if (listener != null) {

            controlsVisible = false;
            nextButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            VideoUtils.getActivity(getContext()).setRequestedOrientation(1);

            fullscreenButton.setBackgroundResource(R.drawable.video_enter_fullscreen);
            listener.onExitFullscreen();
        }
        updateButtonSize(false);
    }

    @Override
    public void showPreparingState() {
        loadingBar.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        // Clears this view's background, which is also rootView's background, since they are the
        // same view.
        setBackgroundDrawable(null);
        playButton.setVisibility(View.GONE);
        controlsView.setVisibility(View.GONE);
        backButton.setBackgroundResource(R.drawable.video_play);
    }

    @Override
    public void showPlayingState() {
        coverImage.setVisibility(View.GONE);
        setRootviewBackGround(R.color.video_playing_background);
        playButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        backButton.setBackgroundResource(R.drawable.video_pause);
    }

    @Override
    public void releaseVideoView() {
        // Detaches the texture view before the manager releases it. A later setupVideoView creates
        // a new one.
        container.removeAllViews();
        VideoPlayerManager.getInstance().releaseTextureView();
    }

    @Override
    public void clearProgress() {
        resetProgress();
    }

    @Override
    public void updateVideoSize() {
        // Requires setupVideoView to have run first; until then videoView is null.
        videoView.setVideoSize(VideoPlayerManager.getInstance().getVideoSize());
    }

    public void resetPlayer() {
        controller.reset();
    }

    @Override
    public String getVideoResource() {
        // Returns an empty string when no video is set, so callers can test the result with
        // TextUtils.isEmpty.
        if (videoInfo == null)
        {
            return "";

        }
        return videoInfo.getVideoUrl();


    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        listener = fullscreenListener;
    }

    public void updateButtonSize(boolean fullscreen) {
        ResourceUtils.dip2px(getContext(), 44.0F);
        int i = 44;
        if (fullscreen)
            i = 48;
        // The size is 44dp normally and 48dp in fullscreen, converted to pixels. One LayoutParams
        // instance, centred, is shared by both spinners and the play button.
        int j = ResourceUtils.dip2px(getContext(), i);
        FrameLayout.LayoutParams layoutParams = createLayoutParams(j, j);
        layoutParams.gravity = Gravity.CENTER;
        loadingBar.setLayoutParams(layoutParams);
        bufferBar.setLayoutParams(layoutParams);
        playButton.setLayoutParams(layoutParams);
    }

    public void setVideoInfo(VideoInfo info, boolean autoPlay) {
        // The comparison is by reference, so passing the same object again does not reset
        // playback. A different object, even an equal one, always resets the controller before the
        // swap.
        if (videoInfo == info)
            return;
        controller.reset();
        videoInfo = info;
        if (info != null) {
            // The play button is offered only when there is a non-empty URL to play.
            if (!TextUtils.isEmpty(info.getVideoUrl())) {
                playButton.setVisibility(View.VISIBLE);

            } else {
                playButton.setVisibility(View.GONE);

            }
            setBackgroundDrawable(null);
            titleView.setText(videoInfo.getTitle());
            coverImage.setVisibility(View.VISIBLE);
            // Without autoplay, the cover is drawn rounded. With autoplay, a placeholder is shown
            // while loading unless the info asks to skip it.
            if (!autoPlay) {
                coverImage.showRoundImgForVideo(videoInfo.getCoverUrl());
            } else {
                if (videoInfo.skipPlaceholder()) {
                    coverImage.showImg(videoInfo.getCoverUrl());
                } else {
                    coverImage.showImg(videoInfo.getCoverUrl(), R.drawable.video_cover_placeholder);
                }
            }
        } else {
            // With no info, a fixed default title and the default cover are shown, and there is
            // nothing to play.
            titleView.setText("视频");
            coverImage.setVisibility(View.VISIBLE);

            coverImage.setBackgroundResource(R.drawable.video_default_cover);
            playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopPlayer() {
        resetPlayer();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // updateProgress also changes the progress, but with fromUser false, so only drags and
        // taps seek and programmatic updates do not loop back into the controller.
        if (fromUser)
            controller.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void hideControls() {
        // Leaves the play button and spinners as the current state set them.
        bottomBar.setVisibility(View.GONE);
        controlsView.setVisibility(View.GONE);
    }

    @Override
    public void showPlayConfirmDialog() {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(getContext(), true);
        synchronized (this) {
            dialogBuilder.setTitle(getContext().getString(R.string.video_mobile_play_title));
            dialogBuilder.setMessage(getContext().getString(R.string.video_mobile_play_message));
            // Confirming tells the controller to go ahead with playback, then closes the dialog.
            // Cancelling only closes it.
            dialogBuilder.setPositiveButton(getContext().getString(R.string.video_mobile_play_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    controller.onConfirmPlay();
                    dialog.dismiss();
                }
            });
            dialogBuilder.setNegativeButton(getContext().getString(R.string.video_mobile_play_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.create().show();
            return;
        }
    }

    @Override
    public void showPausedState() {
        coverImage.setVisibility(View.GONE);
        setRootviewBackGround(R.color.video_playing_background);
        playButton.setVisibility(View.VISIBLE);

        backButton.setBackgroundResource(R.drawable.video_play);
        bufferBar.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }


    @Override
    public void showControls() {
        // The controls layout is always shown, while the bottom bar and next button depend on
        // fullscreen.
        controlsView.setVisibility(View.VISIBLE);
        if (controlsVisible) {
            bottomBar.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
        // hide the controls again after five seconds
        hideHandler.removeMessages(1000);
        hideHandler.sendEmptyMessageDelayed(1000, 5000L);
    }

    @Override
    public void showShareButtonOn() {
        shareButton.setBackgroundResource(R.drawable.video_share_on);
    }

    @Override
    public void showShareButtonOff() {
        shareButton.setBackgroundResource(R.drawable.video_share_off);
    }

    @Override
    public void showBuffering() {
        bufferBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void enterFullscreen() {
        if (listener != null) {

            // The flag is set before showControls, so that call already reveals the bottom bar and
            // next button.
            controlsVisible = true;
            fullscreenButton.setBackgroundResource(R.drawable.video_exit_fullscreen);
            listener.onEnterFullscreen();
            showControls();
        }
        updateButtonSize(true);
    }

    @Override
    public void showResumableState() {
        coverImage.setVisibility(View.GONE);
        setRootviewBackGround(R.color.video_playing_background);
        playButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        bufferBar.setVisibility(View.GONE);
        backButton.setBackgroundResource(R.drawable.video_play);
    }

    @Override
    public void showResumedState() {
        coverImage.setVisibility(View.GONE);
        setRootviewBackGround(R.color.video_playing_background);
        loadingBar.setVisibility(View.GONE);
        bufferBar.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        backButton.setBackgroundResource(R.drawable.video_pause);
    }

    @Override
    public void hideBuffering() {
        bufferBar.setVisibility(View.GONE);
    }
}
