/*
 * Lazily creates one process-wide instance that holds the ConnectivityManager and reports whether
 * a usable data connection is active. getInstance must come first; the context passed on that
 * first call supplies the manager, and contexts passed later are ignored.
 */
package com.miraro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker
{
  private static NetworkChecker instance = null;
  private ConnectivityManager connectivityManager = null;

  private NetworkChecker(Context context)
  {
    this.connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
  }

  public static synchronized NetworkChecker getInstance(Context context)
  {
    if (instance == null)
      instance = new NetworkChecker(context);
    NetworkChecker networkChecker = instance;
    return networkChecker;
  }

  // Connected network that is neither an MMS (2) nor a SUPL (3) connection
  public boolean isNetworkAvailable()
  {
    boolean bool = false;
    try
    {
      // Any exception thrown by the system service is caught, so the result falls back to false.
      NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
      if ((networkInfo != null) && networkInfo.isAvailable() && networkInfo.isConnected()
          && (networkInfo.getType() != 2) && (networkInfo.getType() != 3))
        bool = true;
    }
    catch (Exception e)
    {
    }
    return bool;
  }
}
