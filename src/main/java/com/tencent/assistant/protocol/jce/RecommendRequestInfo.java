/*
 * Pairs a list of strings, packageList, with a receive time as a JCE struct, with the list at tag
 * 0 and the time at tag 1. Both tags are written unconditionally and both are required on read.
 * readFrom builds a string prototype list once per class so the stream knows the element type.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RecommendRequestInfo extends JceStruct
  implements Cloneable
{
  /**
   * Null after construction, yet writeTo writes it unchecked and readFrom requires tag 0, so it
   * must be set before encoding.
   */
  public ArrayList packageList;
  public long receiveTime;

  public RecommendRequestInfo()
  {
    this.packageList = null;
    this.receiveTime = 0L;
  }

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RecommendRequestInfo other = (RecommendRequestInfo)o;
      if ((JceUtil.equals(this.packageList, other.packageList)) && (JceUtil.equals(this.receiveTime, other.receiveTime)))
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
   * The clone is shallow, so it shares packageList with the original and an edit to the list
   * through either one shows in both.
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
    stream.write(this.packageList, 0);
    stream.write(this.receiveTime, 1);
  }

  // Prototype list that tells the input stream to decode string elements
  static ArrayList defaultPackageList;

  /**
   * On the first call the prototype list gets one String element, which makes the stream decode
   * tag 0 as a list of strings; later calls reuse the same list.
   */
  public void readFrom(JceInputStream stream)
  {
	if(defaultPackageList == null){
		defaultPackageList = new ArrayList();
		String str = "";
		defaultPackageList.add(str);
	}
    this.packageList = ((ArrayList)stream.read(defaultPackageList, 0, true));
    // The current receiveTime is passed as the fallback even though tag 1 is required.
    this.receiveTime = stream.read(this.receiveTime, 1, true);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.packageList, "packageList");
    displayer.display(this.receiveTime, "receiveTime");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.packageList, true);
    displayer.displaySimple(this.receiveTime, false);
  }
}
