/*
 * Describes a recommendation block as a JCE struct at tags 0 to 6: title, description and button
 * text, a start and end time, a list of CardItem cards and a receive time. writeTo writes every
 * field with no null checks. readFrom requires tags 0 to 5 and treats receiveTime at tag 6 as
 * optional. The CardItem prototype list that readFrom decodes against is built once and shared by
 * all instances; getters and setters simply read and replace single fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RecommendResponseInfo extends JceStruct
  implements Cloneable
{
  public String title;
  public String desc;
  public String buttonText;
  public long startTime;
  public long endTime;
  /**
   * Null after construction; because writeTo writes it unchecked and readFrom requires tag 5, it
   * must be set before encoding.
   */
  public ArrayList cardList;
  public long receiveTime;

  public RecommendResponseInfo()
  {
    this.title = "";
    this.desc = "";
    this.buttonText = "";
    this.startTime = 0L;
    this.endTime = 0L;
    this.cardList = null;
    this.receiveTime = 0L;
  }

  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getDesc()
  {
    return this.desc;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public String getButtonText()
  {
    return this.buttonText;
  }

  public void setButtonText(String buttonText)
  {
    this.buttonText = buttonText;
  }

  public long getStartTime()
  {
    return this.startTime;
  }

  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
  }

  public long getEndTime()
  {
    return this.endTime;
  }

  public void setEndTime(long endTime)
  {
    this.endTime = endTime;
  }

  public ArrayList getCardList()
  {
    return this.cardList;
  }

  /**
   * Stores the caller's list itself, so later changes to that list change what writeTo encodes.
   */
  public void setCardList(ArrayList cardList)
  {
    this.cardList = cardList;
  }

  public long getReceiveTime()
  {
    return this.receiveTime;
  }

  public void setReceiveTime(long receiveTime)
  {
    this.receiveTime = receiveTime;
  }

  /**
   * Compares all seven fields in tag order through JceUtil.equals.
   */
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      RecommendResponseInfo other = (RecommendResponseInfo)o;
      if ((JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.desc, other.desc)) && (JceUtil.equals(this.buttonText, other.buttonText)) && (JceUtil.equals(this.startTime, other.startTime)) && (JceUtil.equals(this.endTime, other.endTime)) && (JceUtil.equals(this.cardList, other.cardList)) && (JceUtil.equals(this.receiveTime, other.receiveTime)))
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
   * The clone is shallow and shares cardList with the original.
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

  /**
   * Tags follow the field order from 0 to 6; renumbering any of them breaks decoding by a reader
   * that uses the old numbers.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.title, 0);
    stream.write(this.desc, 1);
    stream.write(this.buttonText, 2);
    stream.write(this.startTime, 3);
    stream.write(this.endTime, 4);
    stream.write(this.cardList, 5);
    stream.write(this.receiveTime, 6);
  }

  // Prototype list that tells the input stream to decode CardItem elements
  static ArrayList defaultCardList;
  public void readFrom(JceInputStream stream)
  {
    this.title = stream.readString(0, true);
    this.desc = stream.readString(1, true);
    this.buttonText = stream.readString(2, true);
    this.startTime = stream.read(this.startTime, 3, true);
    this.endTime = stream.read(this.endTime, 4, true);
    // The lone CardItem prototype tells the stream to decode list elements as CardItem; it is
    // created on the first readFrom and kept for every later one.
    if(defaultCardList==null){
    	defaultCardList = new ArrayList();
    	CardItem cardItem = new CardItem();
		defaultCardList.add(cardItem);
	}
    
    this.cardList = ((ArrayList)stream.read(defaultCardList, 5, true));
    // Only this tag is optional; if it is missing, the field keeps its current value, for example
    // 0 on a freshly built instance.
    this.receiveTime = stream.read(this.receiveTime, 6, false);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.title, "title");
    displayer.display(this.desc, "desc");
    displayer.display(this.buttonText, "buttonText");
    displayer.display(this.startTime, "startTime");
    displayer.display(this.endTime, "endTime");
    displayer.display(this.cardList, "cardList");
    displayer.display(this.receiveTime, "receiveTime");
  }

  /**
   * The false on receiveTime leaves off the separator after the last value.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.desc, true);
    displayer.displaySimple(this.buttonText, true);
    displayer.displaySimple(this.startTime, true);
    displayer.displaySimple(this.endTime, true);
    displayer.displaySimple(this.cardList, true);
    displayer.displaySimple(this.receiveTime, false);
  }
}
