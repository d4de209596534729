/*
 * Decides whether the version string returned for a package is 2.3 or later, and sends a client id
 * in a broadcast Intent with the given action. The two static methods share no state and can be
 * called in any order.
 */
package com.miraro.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.miraro.sdk.SdkUtils2;

public final class ClientIdBroadcaster
{
  // True when the package's version is 2.3 or later
  public static boolean isSdkVersionSupported(Context context, String packageName)
  {
    boolean bool = false;
    if ((context != null) && (!TextUtils.isEmpty(packageName)))
    {
      // Only the first two dot-separated parts count: "2.3.1" passes, "2.2.9" fails, a version
      // with no dot stays false, and a non-numeric part makes Integer.valueOf throw
      // NumberFormatException.
      String version = SdkUtils2.getAppVersion2(context, packageName);
      if (!TextUtils.isEmpty(version))
      {
        String[] arrayOfString = version.split("\\.");
        if (arrayOfString.length >= 2)
        {
          int major = Integer.valueOf(arrayOfString[0]).intValue();
          int minor = Integer.valueOf(arrayOfString[1]).intValue();
          bool = (major > 2) || ((major == 2) && (minor > 2));
        }
      }
    }
    return bool;
  }

  public static void sendClientId(Context context, String action, String clientId)
  {
    try
    {
      Intent intent = new Intent(action);
      Bundle bundle = new Bundle();
      bundle.putString("clientId", clientId);
      // The fixed action code 10002 travels with the id; any exception, such as from a null
      // context, is swallowed and nothing is sent.
      bundle.putInt("action", 10002);
      System.out.println("~~~~~~~~~~~~~~~~~~sendClientId 0004");
      intent.putExtras(bundle);
      context.sendBroadcast(intent);
      return;
    }
    catch (Exception e)
    {
    }
  }
}
