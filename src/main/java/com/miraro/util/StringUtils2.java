/*
 * String helpers: zlib-compress text and wrap it in Base64 and back, take the last path segment,
 * and URL-encode with a named charset.
 */
package com.miraro.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils2
{
  public static String compressToBase64(String text)
  {
    byte[] arrayOfByte = ZlibUtils.deflater(text);
    return new String(Base64Helper.encodeBase64(arrayOfByte));
  }

  public static String decompressFromBase64(String base64Text)
  {
    return ZlibUtils.inflater(Base64Helper.decodeBase64(base64Text.getBytes()));
  }

  public static String getFileName(String path)
  {
    String fileName = null;
    if (!TextUtils.isEmpty(path))
    {
      // Only a slash after the first character counts: "dir/a.txt" gives "a.txt", "dir/" gives "",
      // while "/a.txt" and "a.txt" give null.
      int i = path.lastIndexOf("/");
      if (i > 0)
        fileName = path.substring(i + 1, path.length());
    }
    return fileName;
  }

  public static String urlEncode(String value, String charsetName)
  {
    String result = null;
    try
    {
      String encoded = URLEncoder.encode(value, charsetName);
      result = encoded;
      return result;
    }
    catch (UnsupportedEncodingException e)
    {
      // An unknown charset name prints the stack trace and the method returns null.
      e.printStackTrace(System.out);
    }
    return result;
  }
}
