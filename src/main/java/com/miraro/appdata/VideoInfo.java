package com.miraro.appdata;

import java.io.Serializable;

/**
 * One video for the player: its cover picture, its stream URL, a title and whether it plays muted.
 */
public class VideoInfo implements Serializable {
    private String coverUrl;
    private String videoUrl;
    private String title;
    private boolean mute;
    private boolean skipPlaceholder;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * True shows the cover without the placeholder picture while it loads.
     */
    public boolean skipPlaceholder() {
        return skipPlaceholder;
    }

    public void setSkipPlaceholder(boolean skipPlaceholder) {
        this.skipPlaceholder = skipPlaceholder;
    }
}
