package com.zenlalio.appdata.storage;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * Selects entries in upload-directory listings: mode 3 accepts regular files with all-digit names,
 * mode 7 accepts directories ending in ".tmp", and any other mode rejects everything.
 */
final class SelectorFileFilter implements FileFilter {
    private int mode;

    SelectorFileFilter(int i) {
        this.mode = i;
    }

    @Override
    public final boolean accept(File file) {
        switch (mode) {
            case 3:
                return file.isFile() && TextUtils.isDigitsOnly(file.getName());
            case 7:
                return file.isDirectory() && file.getName().endsWith(".tmp");
            default:
                return false;
        }
    }
}
