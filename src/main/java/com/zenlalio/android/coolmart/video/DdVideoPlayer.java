/*
 * Frame that hosts a PlayView and adds full-screen switching, swipe gestures and automatic
 * stopping. The PlayView reports full-screen changes back through the FullscreenListener
 * callbacks, which move it between this frame and the activity's content view and request
 * landscape or portrait. In full screen, onTouch records a start point, brightness and volume on
 * press; a mostly vertical drag then sets window brightness or volume from that baseline and shows
 * a centered percentage dialog, and release hides both dialogs. Playback is stopped when the frame
 * is hidden or detached, or when a layout pass puts it outside a central screen region.
 */
package com.zenlalio.android.coolmart.video;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.FullscreenListener;
import com.miraro.appdata.ScreenHelper;
import com.miraro.appdata.VideoInfo;
import com.miraro.appdata.VolumeController;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.video.ui.PlayView;

public class DdVideoPlayer extends FrameLayout implements FullscreenListener, View.OnTouchListener {
    public final String tag;
    /**
     * Read only in setDataResource, so enableAutoPlay must be called before the video is set to
     * take effect.
     */
    private boolean autoPlay;
    protected Dialog brightnessDialog;
    protected ProgressBar brightnessProgress;
    protected TextView brightnessText;
    /**
     * True between onEnterFullscreen and onExitFullscreen; onTouch ignores all gestures while it
     * is false.
     */
    private boolean fullScreen;
    private boolean orientationChanging;
    private PlayView playView;
    /**
     * Press position plus the brightness and volume at press time; each move is measured against
     * these, not against the previous move, so a drag's effect depends only on its total distance.
     */
    private float touchDownX;
    private float touchDownY;
    private float downBrightness;
    private int downVolume;
    protected ImageView volumeIcon;
    protected Dialog volumeDialog;
    protected ProgressBar volumeProgress;
    protected TextView volumeText;

    /**
     * Both constructors set the same defaults and then build and attach the PlayView.
     */
    public DdVideoPlayer(Context context, AttributeSet attr) {
        super(context, attr);
        this.tag = "DdVideoPlayer";
        this.autoPlay = false;
        this.fullScreen = false;
        this.orientationChanging = false;
        this.touchDownX = 0.0F;
        this.touchDownY = 0.0F;
        this.initPlayView();
    }

    /**
     * Does nothing if the dialog was never built or is already hidden, so release can call it
     * unconditionally.
     */
    private void dismissBrightnessDialog() {
        if (this.brightnessDialog != null && this.brightnessDialog.isShowing()) {
            this.brightnessDialog.dismiss();
        }

    }

    private void dismissVolumeDialog() {
        if (this.volumeDialog != null && this.volumeDialog.isShowing()) {
            this.volumeDialog.dismiss();
        }

    }

    /**
     * PlayView fills this frame and reports full-screen changes back here.
     */
    private void initPlayView() {
        this.playView = new PlayView(this.getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(this.playView, lp);
        this.playView.setFullscreenListener(this);
        this.playView.setOnTouchListener(this);
        // Returning false lets key events continue to normal handling; the listener only logs.
        this.playView.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("DdVideoPlayer", "setOnKeyListener");
                return false;
            }
        });
    }

    /**
     * Tests the midpoint of the bounds passed to onLayout: the vertical midpoint must lie strictly
     * between 0 and the screen width, and the horizontal one strictly between status-bar height
     * plus 56dp and screen height minus 56dp. With a 72px status bar and 56dp as 168px on a
     * 1920px-high screen, the horizontal range is 240 to 1752 exclusive.
     */
    private boolean isInCenter(int left, int top, int right, int bottom) {
        int screenHeight = ResourceUtils.getScreenHeight();
        int screenWidth = ResourceUtils.getScreenWidth();
        int statusBarHeight = ResourceUtils.getStatusBarHeight(this.getContext());
        int minWidth = statusBarHeight + ResourceUtils.dp2px(this.getContext(), 56.0F);
        int maxWidth = screenHeight - ResourceUtils.dp2px(this.getContext(), 56.0F);
        int vertical = (top + bottom) / 2;
        int level = (left + right) / 2;
        return vertical > 0 && vertical < screenWidth && level > minWidth && level < maxWidth;
    }

    /**
     * percent is the starting brightness on the 0-255 scale. The drag becomes 255 * distanceY /
     * getScreenSize, truncated, and is added before scaling back to 0-1; above 1 is capped at 1,
     * and zero or below becomes 0.1. If getScreenSize gives 1920, a 384px upward drag adds 51, so
     * 102 becomes 0.6 and 60 is returned.
     */
    private int onBrightnessSlide(float percent, float distanceY) {
        int maxBPSize = ScreenHelper.getScreenSize(this.getContext().getApplicationContext());
        int newSt = (int) (255.0F * distanceY / (float) maxBPSize);
        WindowManager.LayoutParams winAttr = ScreenHelper.getActivity(this.getContext()).getWindow().getAttributes();
        float needAdjustedLevel = (percent + (float) newSt) / 255.0F;
        if (needAdjustedLevel > 1.0F) {
            needAdjustedLevel = 1.0F;
        } else if (needAdjustedLevel <= 0.0F) {
            needAdjustedLevel = 0.1F;
        }

        winAttr.screenBrightness = needAdjustedLevel;
        ScreenHelper.getActivity(this.getContext()).getWindow().setAttributes(winAttr);
        return (int) (needAdjustedLevel * 100.0F);
    }

    /**
     * A drag across the full getScreenSize value changes the volume by twice its maximum. With a
     * maximum of 15 and a size of 1920, a 480px upward drag from 5 gives 5 + 7.5, truncated to 12.
     * The value goes to setVolume as computed; only the dialog clamps its percentage.
     */
    private int onVolumeSlide(int volumeLevel, float distanceY) {
        int newVolume = (int) ((float) volumeLevel + distanceY * (float) VolumeController.getInstance(this.getContext()).getMaxVolume() * 2.0F / (float) ScreenHelper.getScreenSize(this.getContext().getApplicationContext()));
        VolumeController.getInstance(this.getContext()).setVolume(newVolume);
        return newVolume;
    }

    private void showBrightnessDialog(int brightnessPrecent) {
        // The dialog is built once and reused. Its flags make it not focusable, not touch-modal and
        // not touchable, so drags keep reaching the player underneath.
        if (this.brightnessDialog == null) {
            View view = View.inflate(this.getContext(), R.layout.player_dialog_brightness, null);
            this.brightnessText = (TextView) view.findViewById(R.id.add_eye_tip);
            this.brightnessProgress = (ProgressBar) view.findViewById(R.id.brightness);
            this.brightnessDialog = new Dialog(this.getContext(), R.style.Theme_Transparent);
            this.brightnessDialog.setContentView(view);
            this.brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.brightnessDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = this.brightnessDialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            this.brightnessDialog.getWindow().setAttributes(params);
        }

        if (!this.brightnessDialog.isShowing()) {
            this.brightnessDialog.show();
        }

        if (brightnessPrecent > 100) {
            brightnessPrecent = 100;
        } else if (brightnessPrecent < 0) {
            brightnessPrecent = 0;
        }

        this.brightnessText.setText(brightnessPrecent + "%");
        this.brightnessProgress.setProgress(brightnessPrecent);
    }

    /**
     * Built once and shown like the brightness dialog; the icon shows the closed image only at 0
     * percent after clamping.
     */
    private void showVolumeDialog(int volumePercent) {
        if (this.volumeDialog == null) {
            View view = View.inflate(this.getContext(), R.layout.player_dialog_volume, null);
            this.volumeIcon = (ImageView) view.findViewById(R.id.tv_duration);
            this.volumeText = (TextView) view.findViewById(R.id.add_share_delay_tip);
            this.volumeProgress = (ProgressBar) view.findViewById(R.id.volume);
            this.volumeDialog = new Dialog(this.getContext(), R.style.Theme_Transparent);
            this.volumeDialog.setContentView(view);
            this.volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.volumeDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = this.volumeDialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            this.volumeDialog.getWindow().setAttributes(params);
        }

        if (!this.volumeDialog.isShowing()) {
            this.volumeDialog.show();
        }

        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }

        if (volumePercent > 0) {
            this.volumeIcon.setBackgroundResource(R.mipmap.player_volume_open);
        } else {
            this.volumeIcon.setBackgroundResource(R.mipmap.player_volume_close);
        }

        this.volumeText.setText(volumePercent + "%");
        this.volumeProgress.setProgress(volumePercent);
    }

    @Override
    public void onExitFullscreen() {
        // Requests orientation 1, portrait in ActivityInfo's constants, then takes the PlayView
        // out of the content view before adding it back here, since a view that still has a parent
        // can't be added to another.
        this.orientationChanging = true;
        this.fullScreen = false;
        ScreenHelper.getActivity(this.getContext()).setRequestedOrientation(1);
        ViewGroup parent = (ViewGroup) ScreenHelper.getActivity(this.getContext()).findViewById(android.R.id.content);
        parent.removeView(this.playView);
        this.removeAllViews();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(this.playView, lp);
    }

    @Override
    public void onEnterFullscreen() {
        // Empties this frame first so the PlayView has no parent, then requests orientation 0,
        // landscape in ActivityInfo's constants, and adds it to the activity's content view,
        // filling it.
        this.orientationChanging = true;
        this.fullScreen = true;
        this.removeAllViews();
        ScreenHelper.getActivity(this.getContext()).setRequestedOrientation(0);
        ViewGroup parent = (ViewGroup) ScreenHelper.getActivity(this.getContext()).findViewById(android.R.id.content);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        parent.removeView(this.playView);
        parent.addView(this.playView, lp);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("DdVideoPlayer", "dispatchKeyEvent");
        return super.dispatchKeyEvent(event);
    }

    public void dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach();
    }

    public void dispatchWindowSystemUiVisiblityChanged(int visible) {
        Log.d("DdVideoPlayer", "dispatchWindowSystemUiVisiblityChanged");
        super.dispatchWindowSystemUiVisiblityChanged(visible);
    }

    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(visibility);
        Log.d("DdVideoPlayer", "dispatchWindowVisibilityChanged");
    }

    /**
     * Has effect only while this frame is visible.
     */
    public void pauseVideo() {
        if (this.getVisibility() == View.VISIBLE) {
            this.playView.stopPlayer();
        }

    }

    public void enableAutoPlay() {
        this.autoPlay = true;
    }

    protected void onDetachedFromWindow() {
        Log.d("DdVideoPlayer", "onDetachedFromWindow");
        // Stops a visible player before the view leaves its window.
        if (this.getVisibility() == View.VISIBLE) {
            this.playView.stopPlayer();
        }

        super.onDetachedFromWindow();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("DdVideoPlayer", "onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass rechecks the position, so a player laid out away from the middle
        // region is paused.
        if (!this.isInCenter(left, top, right, bottom)) {
            this.pauseVideo();
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (this.fullScreen) {
            // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            switch (event.getAction()) {
                case 0:
                    this.touchDownX = event.getX();
                    this.touchDownY = event.getY();
                    // A negative window brightness means the window follows the system setting;
                    // the move branch handles that case.
                    this.downBrightness = ScreenHelper.getActivity(this.getContext()).getWindow().getAttributes().screenBrightness;
                    this.downVolume = VolumeController.getInstance(this.getContext()).getCurrentVolume();
                    break;
                case 1:
                    this.dismissBrightnessDialog();
                    this.dismissVolumeDialog();
                    break;
                case 2:
                    float halfContainWidth = event.getX() - this.touchDownX;
                    float hh_Height = -(event.getY() - this.touchDownY);
                    // A drag counts only while horizontal drift stays under 100px and vertical
                    // travel exceeds 20px; the Y difference is negated so an upward drag is
                    // positive.
                    if (Math.abs(halfContainWidth) < 100.0F && Math.abs(hh_Height) > 20.0F) {
                        // The side is chosen from the press position, so one drag keeps adjusting
                        // the same setting.
                        if (ScreenHelper.isBrightnessArea(this.getContext().getApplicationContext(), this.touchDownX)) {
                            float newBp = this.downBrightness;
                            float bpValue = 0.0F;
                            if (newBp < 0.0F) {
                                // Falls back to the system brightness on its 0-255 scale; if the
                                // setting can't be read, the base stays 0.
                                try {
                                    bpValue = (float) Settings.System.getInt(this.getContext().getContentResolver(), "screen_brightness");
                                } catch (Settings.SettingNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                bpValue = newBp * 255.0F;
                            }

                            int newBp1 = this.onBrightnessSlide(bpValue, hh_Height);
                            this.showBrightnessDialog(newBp1);
                        } else {
                            int newBp2 = this.onVolumeSlide(this.downVolume, hh_Height);
                            // Converts volume steps to a percentage: 12 of 15 shows 80%.
                            this.showVolumeDialog((int) (newBp2 * 100.0F / (float) VolumeController.getInstance(this.getContext()).getMaxVolume()));
                        }
                    }
                    break;
            }
        }

        // Returning false leaves the event to the PlayView's own touch handling.
        return false;
    }

    protected void onVisibilityChanged(View changedView, int visibility) {
        Log.d("DdVideoPlayer", "onVisibilityChanged");
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setDataResource(VideoInfo videoBean) {
        this.playView.setVideoInfo(videoBean, this.autoPlay);
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A hidden player stops playback.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            this.playView.stopPlayer();
        }

    }

    public DdVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.tag = "DdVideoPlayer";
        this.autoPlay = false;
        this.fullScreen = false;
        this.orientationChanging = false;
        this.touchDownX = 0.0F;
        this.touchDownY = 0.0F;
        this.initPlayView();
    }
}
