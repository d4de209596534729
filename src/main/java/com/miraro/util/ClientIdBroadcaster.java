package com.miraro.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.miraro.sdk.SdkUtils2;

public final class ClientIdBroadcaster
{
  // True when the package's version is 2.3 or later
  public static boolean isSdkVersionSupported(Context paramContext, String paramString)
  {
    boolean bool = false;
    if ((paramContext != null) && (!TextUtils.isEmpty(paramString)))
    {
      String str = SdkUtils2.getAppVersion2(paramContext, paramString);
      if (!TextUtils.isEmpty(str))
      {
        // Versions with fewer than two dot-separated parts, like "3", are reported unsupported.
        String[] arrayOfString = str.split("\\.");
        if (arrayOfString.length >= 2)
        {
          // A non-numeric part throws NumberFormatException, which is not caught here.
          int major = Integer.valueOf(arrayOfString[0]).intValue();
          int minor = Integer.valueOf(arrayOfString[1]).intValue();
          // "2.3" and "3.0" pass; "2.2" and "1.9" do not.
          bool = (major > 2) || ((major == 2) && (minor > 2));
        }
      }
    }
    return bool;
  }

  /**
   * Broadcasts the client id with action code 10002 on the given intent action; any failure is
   * swallowed.
   */
  public static void sendClientId(Context paramContext, String paramString1, String paramString2)
  {
    try
    {
      Intent localIntent = new Intent(paramString1);
      Bundle localBundle = new Bundle();
      localBundle.putString("clientId", paramString2);
      localBundle.putInt("action", 10002);
      System.out.println("~~~~~~~~~~~~~~~~~~sendClientId 0004");
      localIntent.putExtras(localBundle);
      paramContext.sendBroadcast(localIntent);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
