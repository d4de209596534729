package com.miraro.appdata;

import android.content.Context;
import android.media.AudioManager;

/**
 * Media (music stream) volume for the player's volume drag.
 */
public class VolumeController {
    private static VolumeController instance;
    private final AudioManager audioManager;

    private VolumeController(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized VolumeController getInstance(Context context) {
        if (instance == null) {
            instance = new VolumeController(context);
        }
        return instance;
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Clamped to 0..max.
     */
    public void setVolume(int volume) {
        int level = Math.max(0, Math.min(volume, getMaxVolume()));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
    }
}
