package com.zenlalio.android.coolmart.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.zenlalio.android.coolmart.MainApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 可用于存放安装包的存储卷：已挂载的可移动存储（外置卡）。为空时只能装到内部存储。
 */
public class PackageListUtils {

    public static List<File> getList() {
        List<File> list = new ArrayList<>();
        StorageManager sm = (StorageManager) MainApplication.getCoolmartApplication().getSystemService(Context.STORAGE_SERVICE);
        if (sm == null) {
            return list;
        }
        for (StorageVolume volume : sm.getStorageVolumes()) {
            if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState()) && volume.getDirectory() != null) {
                list.add(volume.getDirectory());
            }
        }
        return list;
    }
}
