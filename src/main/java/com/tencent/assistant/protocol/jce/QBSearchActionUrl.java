/*
 * Holds a search URL and a search type as a two-field JCE struct: writeTo puts the URL at tag 0
 * and the type at tag 1, and readFrom reads both back as required tags. SearchResponse decodes
 * lists of this type from its tag 122.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QBSearchActionUrl extends JceStruct
  implements Cloneable
{
  /**
   * Set to an empty string by the constructor; writeTo writes it without a null check, so it
   * should stay non-null before encoding.
   */
  public String searchUrl;
  public int searchType;

  public QBSearchActionUrl()
  {
    this.searchUrl = "";
    this.searchType = 0;
  }

  public String getSearchUrl()
  {
    return this.searchUrl;
  }

  public int getSearchType()
  {
    return this.searchType;
  }

  /**
   * Two instances are equal when both the URL and the type match under JceUtil.equals.
   */
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      QBSearchActionUrl other = (QBSearchActionUrl)o;
      if ((JceUtil.equals(this.searchUrl, other.searchUrl)) && (JceUtil.equals(this.searchType, other.searchType)))
        result = true;
    }
    return result;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  /**
   * Both fields are either a String, which is immutable, or a primitive, so the shallow copy
   * behaves as an independent value.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.searchUrl, 0);
    stream.write(this.searchType, 1);
  }

  /**
   * Both tags are read as required, so the stream treats a missing URL or type as an error instead
   * of keeping the defaults.
   */
  public void readFrom(JceInputStream stream)
  {
    this.searchUrl = stream.readString(0, true);
    this.searchType = stream.read(this.searchType, 1, true);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.searchUrl, "searchUrl");
    displayer.display(this.searchType, "searchType");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.searchUrl, true);
    displayer.displaySimple(this.searchType, false);
  }
}
