package com.zenlalio.android.coolmart.photopick.utils;

import android.content.Context;
import android.content.Intent;

import com.zenlalio.android.coolmart.photopick.PhotoPickerActivity;

/**
 * Starts PhotoPickerActivity; its result carries the picked photos' file paths under
 * PhotoPickerActivity.KEY_SELECTED_PHOTOS ("SELECTED_PHOTOS").
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}
