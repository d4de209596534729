/*
 * Converts text to zlib-compressed bytes through UTF-8 and back, using java.util.zip Deflater and
 * Inflater. Null or empty input gives null from either method, and each method releases its native
 * compressor with end() once done.
 */
package com.miraro.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZlibUtils
{
  public static byte[] deflater(String text)
  {
    byte[] arrayOfByte2 = null;
    if ((text != null) && (text.length() != 0))
    {
      try
      {
        arrayOfByte2 = text.getBytes("UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
      }
      // The output array is sized to the input and grows only when the compressed stream needs
      // more room.
      byte[] arrayOfByte3 = new byte[arrayOfByte2.length];
      Deflater compressor = new Deflater();
      compressor.setInput(arrayOfByte2);
      compressor.finish();
      int compressedLength = compressor.deflate(arrayOfByte3);
      // Each pass doubles the buffer and resumes writing at compressedLength; a 10-byte input
      // whose stream needs 14 bytes fills 10, grows to 20, then writes the remaining 4.
      while (!compressor.finished())
      {
        arrayOfByte3 = Arrays.copyOf(arrayOfByte3, arrayOfByte3.length * 2);
        compressedLength += compressor.deflate(arrayOfByte3, compressedLength, arrayOfByte3.length - compressedLength);
      }
      compressor.end();
      arrayOfByte2 = arrayOfByte3;
    }
    return arrayOfByte2;
  }

  public static String inflater(byte[] data)
  {
    int i = 0;
    if (data != null)
      i = data.length;
    // The output buffer is as long as the compressed input and inflate runs only once, so at most
    // data.length bytes of text are decoded.
    byte[] arrayOfByte = new byte[i];
    String result = null;
    if ((data != null) && (i != 0))
    {
      Inflater decompressor = new Inflater();
      try
      {
        decompressor.setInput(data, 0, data.length);
        int k = decompressor.inflate(arrayOfByte);
        String decoded = new String(arrayOfByte, 0, k, "UTF-8");
        result = decoded;
      }
      catch (IOException e)
      {
      }
      catch (DataFormatException e)
      {
      }
      finally
      {
        decompressor.end();
      }
    }
    return result;
  }
}
