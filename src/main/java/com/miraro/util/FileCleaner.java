package com.miraro.util;

import android.content.Context;
import android.text.TextUtils;

import com.miraro.sdk.provider.AppDatabase;

import java.io.File;

public class FileCleaner
{
  // Deletes the file once its record is removed; false when the path is empty or the file could not be deleted
  public static boolean deleteLocalFile(Context paramContext, String paramString)
  {
    // When no record is removed the file is left in place and true is returned.
    boolean bool = AppDatabase.getInstance(paramContext).deleteFileRecord(paramString);
    if (bool)
    {
      if (TextUtils.isEmpty(paramString))
        return false;
      File localFile = new File(paramString);
      // A missing path or a directory counts as success; only a failed delete of an existing file
      // returns false.
      if (localFile.exists() && localFile.isFile() && !localFile.delete())
        return false;
    }
    return true;
  }
}
