/*
 * Singleton that looks up the calling app's launcher icon and its resource ids by name at run
 * time.
 */
package com.miraro.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

public final class ResourceHelper
{
  private static ResourceHelper instance = null;

  public static ResourceHelper getInstance()
  {
    // The holder class is initialised on its first access, which creates the one instance; the
    // static field only caches it.
    if (instance == null)
      instance = InstanceHolder.instance;
    return instance;
  }

  public int getAppIcon(Context context)
  {
    if (context != null)
      return context.getApplicationInfo().icon;
    return 0;
  }

  public int getResourceId(Context context, String name, String defType)
  {
    int i;
    if (context != null)
    {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      Resources resources = context.getResources();
      String packageName = applicationInfo.packageName;
      // getIdentifier returns 0 when no resource matches, the same value a null context gives, so
      // 0 means not found.
      i = resources.getIdentifier(name, defType, packageName);
    }
    else
    {
      i = 0;
    }
    return i;
  }

  private static class InstanceHolder
  {
    private static ResourceHelper instance = new ResourceHelper();
  }
}
