/*
 * Singleton wrapper over ConnectivityManager that exposes the active network, its type name and a
 * usability check. The first getInstance call fixes the manager, and each method reads the active
 * network from it afresh on every call.
 */
package com.miraro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkInfoHelper
{
  private static NetworkInfoHelper instance = null;
  private ConnectivityManager connectivityManager = null;

  private NetworkInfoHelper(Context context)
  {
    this.connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
  }

  public static synchronized NetworkInfoHelper getInstance(Context context)
  {
    if (instance == null)
      instance = new NetworkInfoHelper(context);
    NetworkInfoHelper networkInfoHelper = instance;
    return networkInfoHelper;
  }

  public NetworkInfo getActiveNetworkInfo()
  {
    return this.connectivityManager.getActiveNetworkInfo();
  }

  public String getNetworkType()
  {
    NetworkInfo networkInfo = getActiveNetworkInfo();
    // With no active network the literal "unkown" is returned; otherwise the platform's type name,
    // such as "WIFI" or "MOBILE".
    if (networkInfo == null)
      return "unkown";
    return networkInfo.getTypeName();
  }

  // Connected network that is neither an MMS (2) nor a SUPL (3) connection
  public boolean isNetworkAvailable()
  {
    boolean bool = false;
    try
    {
      // Exceptions from the system service are caught and reported as false.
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
