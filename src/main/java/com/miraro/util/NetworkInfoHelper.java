package com.miraro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkInfoHelper
{
  private static NetworkInfoHelper instance = null;
  private ConnectivityManager connectivityManager = null;

  private NetworkInfoHelper(Context paramContext)
  {
    this.connectivityManager = ((ConnectivityManager)paramContext.getSystemService("connectivity"));
  }

  /**
   * Creates one shared instance; the first caller's context supplies the ConnectivityManager and
   * later contexts are ignored.
   */
  public static synchronized NetworkInfoHelper getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new NetworkInfoHelper(paramContext);
    NetworkInfoHelper localNetworkInfoHelper = instance;
    return localNetworkInfoHelper;
  }

  /**
   * Null when no network is active.
   */
  public NetworkInfo getActiveNetworkInfo()
  {
    return this.connectivityManager.getActiveNetworkInfo();
  }

  public String getNetworkType()
  {
    NetworkInfo localNetworkInfo = getActiveNetworkInfo();
    // Callers testing for no network must compare against this exact string.
    if (localNetworkInfo == null)
      return "unkown";
    return localNetworkInfo.getTypeName();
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
