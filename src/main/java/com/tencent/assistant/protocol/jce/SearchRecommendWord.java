/*
 * Holds a recommended word and a keyword as a JCE struct at tags 0 and 1, both optional. writeTo
 * skips a null field, and readFrom reads each string as optional, so an encoded instance may carry
 * either tag, both, or neither.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchRecommendWord extends JceStruct
  implements Cloneable
{
  public String recommendWord;
  public String keyWord;

  public SearchRecommendWord()
  {
    this.recommendWord = "";
    this.keyWord = "";
  }

  /**
   * Equal when both strings match under JceUtil.equals.
   */
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      SearchRecommendWord other = (SearchRecommendWord)o;
      if ((JceUtil.equals(this.recommendWord, other.recommendWord)) && (JceUtil.equals(this.keyWord, other.keyWord)))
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

  /**
   * These null checks pair with the optional reads in readFrom, so a field left out on writing is
   * simply not found on reading.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.recommendWord != null)
      stream.write(this.recommendWord, 0);
    if (this.keyWord != null)
      stream.write(this.keyWord, 1);
  }

  /**
   * Neither tag is required, so one missing tag does not stop the other from decoding.
   */
  public void readFrom(JceInputStream stream)
  {
    this.recommendWord = stream.readString(0, false);
    this.keyWord = stream.readString(1, false);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.recommendWord, "recommendWord");
    displayer.display(this.keyWord, "keyWord");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.recommendWord, true);
    displayer.displaySimple(this.keyWord, false);
  }
}
