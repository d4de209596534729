package com.miraro.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZlibUtils
{
  /**
   * Compresses the UTF-8 bytes of the string with zlib; null or empty input yields null.
   */
  public static byte[] deflater(String text)
  {
    byte[] arrayOfByte2 = null;
    if ((text != null) && (text.length() != 0))
    {
      try
      {
        arrayOfByte2 = text.getBytes("UTF-8");
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
      }
      // The output array is sized to the input and grows only when the compressed stream needs
      // more room.
      byte[] arrayOfByte3 = new byte[arrayOfByte2.length];
      Deflater localDeflater = new Deflater();
      localDeflater.setInput(arrayOfByte2);
      localDeflater.finish();
      int compressedLength = localDeflater.deflate(arrayOfByte3);
      while (!localDeflater.finished())
      {
        arrayOfByte3 = Arrays.copyOf(arrayOfByte3, arrayOfByte3.length * 2);
        compressedLength += localDeflater.deflate(arrayOfByte3, compressedLength, arrayOfByte3.length - compressedLength);
      }
      localDeflater.end();
      arrayOfByte2 = arrayOfByte3;
    }
    return arrayOfByte2;
  }

  /**
   * Decompresses zlib data into a UTF-8 string; null for null or empty input and for data that
   * fails to inflate.
   */
  public static String inflater(byte[] paramArrayOfByte)
  {
    int i = 0;
    if (paramArrayOfByte != null)
      i = paramArrayOfByte.length;
    byte[] arrayOfByte = new byte[i];
    String result = null;
    if ((paramArrayOfByte != null) && (i != 0))
    {
      Inflater localInflater = new Inflater();
      try
      {
        localInflater.setInput(paramArrayOfByte, 0, paramArrayOfByte.length);
        int k = localInflater.inflate(arrayOfByte);
        // Only the k bytes actually written are decoded, so the unused tail of the buffer is
        // dropped.
        String decoded = new String(arrayOfByte, 0, k, "UTF-8");
        result = decoded;
      }
      catch (IOException localIOException)
      {
      }
      catch (DataFormatException localDataFormatException)
      {
      }
      finally
      {
        localInflater.end();
      }
    }
    return result;
  }
}
