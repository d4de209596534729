/*
 * Two-field JCE request carrying pageNo as tag 0 and pageSize as tag 1; writeTo and readFrom must
 * use the same tags as the peer, and the display methods render the same two fields into a
 * StringBuilder.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GameCmdClassicReq extends JceStruct implements Cloneable
{
   public int pageNo;
   public int pageSize;

	public boolean equals(Object obj)
	{
	boolean ret = false;
	if (null != obj) {
	    	GameCmdClassicReq p = (GameCmdClassicReq)obj;
	    	// Compares both fields by value; an instance with pageNo 1 and pageSize 20 equals any
	    	// other with the same pair.
	    	ret =JceUtil.equals(this.pageNo, p.pageNo) && JceUtil.equals(this.pageSize, p.pageSize);
	}
	return ret;
		
	}
	
	public int hashCode()
	{
	    try {
	        throw new Exception("Need define key first!");
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	    // Every instance hashes to 0, after printing the stack trace of an exception thrown and
	    // caught just above.
	    return 0;		
	}
	
	public Object clone()
	{
	Object o = null;
	try {
   	    // Object.clone gives a field-by-field copy; the catch is not expected to run, since the
   	    // class implements Cloneable.
   	    o = super.clone();
    }
	    catch (CloneNotSupportedException e) {
        assert false;
    }
    return o;		
	}

	public GameCmdClassicReq()
	{
		this.pageNo = 0;
		this.pageSize = 0;
	}
	public void writeTo(JceOutputStream paramJceOutputStream)
	  {
	    paramJceOutputStream.write(this.pageNo, 0);
	    paramJceOutputStream.write(this.pageSize, 1);
	  }
	public void readFrom(JceInputStream paramJceInputStream)
	  {
	    // The true argument marks each tag as required when decoding, and the current field value
	    // is passed as the type hint.
	    this.pageNo = paramJceInputStream.read(this.pageNo, 0, true);
	    this.pageSize = paramJceInputStream.read(this.pageSize,1, true);
	  }
	  
	  public void display(StringBuilder paramStringBuilder, int paramInt)
	  {
	    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
	    localJceDisplayer.display(this.pageNo, "pageNo");
	    localJceDisplayer.display(this.pageSize, "pageSize");
	  }
	  
	  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
	  {
	    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
	    localJceDisplayer.displaySimple(this.pageNo , true);
	    localJceDisplayer.displaySimple(this.pageSize, false);
	  }
}
