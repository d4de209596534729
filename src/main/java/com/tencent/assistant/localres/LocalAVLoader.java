package com.tencent.assistant.localres;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.assistant.localres.model.LocalAVInfo;

import java.util.List;

/** The music (media type 1, with its artist) and then the videos (type 2) of the media store. */
public class LocalAVLoader extends LocalMediaLoader<LocalAVInfo> {
    @Override
    protected void load(List<LocalAVInfo> out) {
        load(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, MediaStore.Audio.Media.ARTIST, out);
        load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, MediaStore.Video.Media.ARTIST, out);
    }

    private static void load(Uri uri, int mediaType, String artistColumn, List<LocalAVInfo> out) {
        Cursor c = query(uri, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DURATION, artistColumn});
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            LocalAVInfo info = new LocalAVInfo();
            info.mediaType = mediaType;
            info.id = c.getLong(0);
            info.path = c.getString(1);
            info.name = c.getString(2);
            info.mimeType = c.getString(3);
            info.duration = c.getLong(4);
            info.artist = c.getString(5);
            out.add(info);
        }
        c.close();
    }
}
