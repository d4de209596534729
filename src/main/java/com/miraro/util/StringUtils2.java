package com.miraro.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils2
{
  public static String compressToBase64(String paramString)
  {
    byte[] arrayOfByte = ZlibUtils.deflater(paramString);
    return new String(Base64Helper.encodeBase64(arrayOfByte));
  }

  public static String decompressFromBase64(String paramString)
  {
    // getBytes uses the platform default charset; a null argument throws NullPointerException.
    return ZlibUtils.inflater(Base64Helper.decodeBase64(paramString.getBytes()));
  }

  public static String getFileName(String paramString)
  {
    String str = null;
    if (!TextUtils.isEmpty(paramString))
    {
      int i = paramString.lastIndexOf("/");
      // A path with no slash or only a leading one, like "/a.txt", yields null; "dir/a.txt" yields
      // "a.txt".
      if (i > 0)
        str = paramString.substring(i + 1, paramString.length());
    }
    return str;
  }

  /**
   * Null when the charset name is not supported.
   */
  public static String urlEncode(String paramString1, String paramString2)
  {
    String str1 = null;
    try
    {
      String str2 = URLEncoder.encode(paramString1, paramString2);
      str1 = str2;
      return str1;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace(System.out);
    }
    return str1;
  }
}
