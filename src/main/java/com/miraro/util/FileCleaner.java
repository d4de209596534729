package com.miraro.util;

import android.content.Context;
import android.text.TextUtils;

import com.miraro.sdk.provider.AppDatabase;

import java.io.File;

public class FileCleaner
{
  // Deletes the file once its record is removed; false when the path is empty or the file could not be deleted
  public static boolean deleteLocalFile(Context context, String path)
  {
    // When no record is removed the file is left in place and true is returned.
    boolean bool = AppDatabase.getInstance(context).deleteFileRecord(path);
    if (bool)
    {
      if (TextUtils.isEmpty(path))
        return false;
      File file = new File(path);
      // A missing path or a directory counts as success; only a failed delete of an existing file
      // returns false.
      if (file.exists() && file.isFile() && !file.delete())
        return false;
    }
    return true;
  }
}
