/*
 * Carries a search result as a JCE struct: retCode, a contextData byte array, a list of CardItem
 * cards, correctIndex with a list of strings in correctList, a hasNext byte, a searchId, an
 * optional AppDetail and a list of QBSearchActionUrl entries. writeTo encodes the fields at tags 0
 * to 6 and then at 21 and 122. readFrom requires tags 0, 3 and 4 and reads the rest as optional.
 * Each array, list or struct field is decoded against a prototype built on first use and shared by
 * every instance.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchResponse extends JceStruct
  implements Cloneable
{
  public int retCode;
  public byte[] contextData;
  public ArrayList cardList;
  public int correctIndex;
  /**
   * Null after construction, yet written unchecked and required on read at tag 4, so it must be
   * set before encoding.
   */
  public ArrayList correctList;
  public byte hasNext;
  public long searchId;
  public AppDetail appDetail;
  public ArrayList searchUrl;

  public SearchResponse()
  {
    this.retCode = 0;
    this.contextData = null;
    this.cardList = null;
    // Defaults to -1 rather than 0; writeTo always writes it and readFrom requires it at tag 3.
    this.correctIndex = -1;
    this.correctList = null;
    this.hasNext = 0;
    this.searchId = 0L;
    this.appDetail = null;
    this.searchUrl = null;
  }

  public ArrayList getCardList()
  {
    return this.cardList;
  }

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      SearchResponse other = (SearchResponse)o;
      if ((JceUtil.equals(this.retCode, other.retCode)) && (JceUtil.equals(this.contextData, other.contextData)) && (JceUtil.equals(this.cardList, other.cardList)) && (JceUtil.equals(this.correctIndex, other.correctIndex)) && (JceUtil.equals(this.correctList, other.correctList)) && (JceUtil.equals(this.hasNext, other.hasNext)) && (JceUtil.equals(this.searchId, other.searchId)) && (JceUtil.equals(this.appDetail, other.appDetail)) && (JceUtil.equals(this.searchUrl, other.searchUrl)))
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
   * The clone is shallow and shares the contextData array, both lists and appDetail with the
   * original.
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
   * contextData, cardList, appDetail and searchUrl are written only when non-null; the other five
   * fields are always written.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.retCode, 0);
    if (this.contextData != null)
      stream.write(this.contextData, 1);
    if (this.cardList != null)
      stream.write(this.cardList, 2);
    stream.write(this.correctIndex, 3);
    stream.write(this.correctList, 4);
    stream.write(this.hasNext, 5);
    stream.write(this.searchId, 6);
    // Tag 21 follows 6 with a gap; JCE finds fields by tag number, so the gap is harmless, but
    // these exact numbers must match on every reader.
    if (this.appDetail != null)
      stream.write(this.appDetail, 21);
    if (this.searchUrl != null)
      stream.write(this.searchUrl, 122);
  }

  // Prototype values that tell the input stream which types to decode
  static byte[] defaultContextData;

  static ArrayList defaultCardList;

  static ArrayList defaultCorrectList;

  static AppDetail defaultAppDetail;

  static ArrayList defaultSearchUrl;

  /**
   * Reads the fields in ascending tag order, matching writeTo, so the stream moves forward through
   * the tags.
   */
  public void readFrom(JceInputStream stream)
  {
    this.retCode = stream.read(this.retCode, 0, true);

    // A one-byte array is used only for its type, marking tag 1 as a byte array.
    if(defaultContextData == null){
    	defaultContextData = new byte[1];
    	defaultContextData[0] = 0;
    }
    this.contextData = ((byte[])stream.read(defaultContextData, 1, false));

    if(defaultCardList == null){
    	defaultCardList = new ArrayList();
    	CardItem cardItem = new CardItem();
    	defaultCardList.add(cardItem);
    }
    this.cardList = ((ArrayList)stream.read(defaultCardList, 2, false));
    // Tag 2 before this is optional, but correctIndex at tag 3 is required.
    this.correctIndex = stream.read(this.correctIndex, 3, true);

    if(defaultCorrectList == null){
    	defaultCorrectList = new ArrayList();
    	String str = "";
    	defaultCorrectList.add(str);
    }
    this.correctList = ((ArrayList)stream.read(defaultCorrectList, 4, true));
    this.hasNext = stream.read(this.hasNext, 5, false);
    this.searchId = stream.read(this.searchId, 6, false);

    if(defaultAppDetail == null){
    	defaultAppDetail = new AppDetail();
    }
    this.appDetail = ((AppDetail)stream.read(defaultAppDetail, 21, false));

    // The QBSearchActionUrl prototype element makes tag 122 decode as a list of QBSearchActionUrl.
    if(defaultSearchUrl == null){
    	defaultSearchUrl = new ArrayList();
    	QBSearchActionUrl actionUrl = new QBSearchActionUrl();
    	defaultSearchUrl.add(actionUrl);
    }
    this.searchUrl = ((ArrayList)stream.read(defaultSearchUrl, 122, false));
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // retCode is labelled ret here rather than by its field name.
    displayer.display(this.retCode, "ret");
    displayer.display(this.contextData, "contextData");
    displayer.display(this.cardList, "cardList");
    displayer.display(this.correctIndex, "correctIndex");
    displayer.display(this.correctList, "correctList");
    displayer.display(this.hasNext, "hasNext");
    displayer.display(this.searchId, "searchId");
    displayer.display(this.appDetail, "appDetail");
    displayer.display(this.searchUrl, "searchUrl");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.retCode, true);
    displayer.displaySimple(this.contextData, true);
    displayer.displaySimple(this.cardList, true);
    displayer.displaySimple(this.correctIndex, true);
    displayer.displaySimple(this.correctList, true);
    displayer.displaySimple(this.hasNext, true);
    displayer.displaySimple(this.searchId, true);
    displayer.displaySimple(this.appDetail, true);
    // The false on searchUrl leaves off the separator after the last value.
    displayer.displaySimple(this.searchUrl, false);
  }
}
