package com.miraro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker
{
  private static NetworkChecker instance = null;
  private ConnectivityManager connectivityManager = null;

  private NetworkChecker(Context paramContext)
  {
    this.connectivityManager = ((ConnectivityManager)paramContext.getSystemService("connectivity"));
  }

  /**
   * Creates one shared instance; the first caller's context supplies the ConnectivityManager and
   * later contexts are ignored.
   */
  public static synchronized NetworkChecker getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new NetworkChecker(paramContext);
    NetworkChecker localNetworkChecker = instance;
    return localNetworkChecker;
  }

  // Connected network that is neither an MMS (2) nor a SUPL (3) connection
  public boolean isNetworkAvailable()
  {
    boolean bool = false;
    // Any exception from the connectivity service is swallowed and reported as no network.
    try
    {
      NetworkInfo localNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
      if ((localNetworkInfo != null) && localNetworkInfo.isAvailable() && localNetworkInfo.isConnected()
          && (localNetworkInfo.getType() != 2) && (localNetworkInfo.getType() != 3))
        bool = true;
    }
    catch (Exception localException)
    {
    }
    return bool;
  }
}
