package com.tencent.assistant.localres;

import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.assistant.localres.model.LocalImageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The pictures of the media store, each with its stored thumbnail (the picture itself when it has none). */
public class LocalImageLoader extends LocalMediaLoader<LocalImageInfo> {
    @Override
    protected void load(List<LocalImageInfo> out) {
        Map<Long, String> thumbnails = new HashMap<>();
        Cursor thumbs = query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA});
        if (thumbs != null) {
            while (thumbs.moveToNext()) {
                thumbnails.put(thumbs.getLong(0), thumbs.getString(1));
            }
            thumbs.close();
        }
        Cursor c = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            LocalImageInfo info = new LocalImageInfo();
            info.id = c.getLong(0);
            info.path = c.getString(1);
            info.name = c.getString(2);
            String thumbnail = thumbnails.get(info.id);
            info.thumbnailPath = thumbnail != null ? thumbnail : info.path;
            out.add(info);
        }
        c.close();
    }
}
