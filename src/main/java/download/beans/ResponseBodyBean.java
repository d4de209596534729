/*
 * Carries the fields of one response and links back to the request that produced it. It is
 * serialized into a Parcel through CREATOR like the request bean. mDataLen is only computed in the
 * six-argument constructor. After that, setMsgBody and setResult leave it unchanged unless
 * setDataLen is called.
 */
package download.beans;

import android.os.Parcelable;

public class ResponseBodyBean extends CommonParcelable {

	public static final long serialVersionUID = -8174378206333489062L;
	public static final Parcelable.Creator<ResponseBodyBean> CREATOR = new SerializableCreator<ResponseBodyBean>(
			ResponseBodyBean.class);

	private long mResultID;
	private long mSendID;
	private long mProtocolResp;
	private long mPketType;
	private String mSessionID;
	private String mMsgBody;
	private long mErrCode;
	private String mErrMsg;
	private byte[] mResult;
	/**
	 * Not recomputed when mMsgBody or mResult change later.
	 */
	private long mDataLen;
	/**
	 * Starts null in both constructors and is set only through setRequest.
	 */
	private RequestBean mRequest;

	/**
	 * mResult starts as a one-byte array, not null or empty, so a length check on getResult sees 1
	 * here.
	 */
	public ResponseBodyBean() {
		this.mResultID = 0;
		this.mSendID = 0;
		this.mProtocolResp = 0;
		this.mPketType = 0;
		this.mSessionID = "";
		this.mMsgBody = "";
		this.mErrCode = 0;
		this.mErrMsg = "";
		this.mResult = new byte[1];
		this.mDataLen = 0;
		this.mRequest = null;
	}

	/**
	 * mDataLen takes the message length in chars, for example "abc" gives 3. A null aMsgBody
	 * throws NullPointerException. mErrMsg, mResult and mRequest stay null.
	 */
	public ResponseBodyBean(long aResultID, long aSendID, long aProtocolResp,
			long aPketType, String aSessionID, String aMsgBody) {
		this.mResultID = aResultID;
		this.mSendID = aSendID;
		this.mProtocolResp = aProtocolResp;
		this.mPketType = aPketType;
		this.mSessionID = aSessionID;
		this.mMsgBody = aMsgBody;
		this.mErrCode = 0;
		this.mResult = null;
		this.mDataLen = this.mMsgBody.length();
	}

	public void setRequest(RequestBean aRequest) {
		this.mRequest = aRequest;
	}

	public RequestBean getRequest() {
		return this.mRequest;
	}

	public void setErrMsg(String aErrMsg) {
		this.mErrMsg = aErrMsg;
	}

	public String getErrMsg() {
		return this.mErrMsg;
	}

	public void setProtocolResp(long aProtocolResp) {
		this.mProtocolResp = aProtocolResp;
	}

	public long getProtocolResp() {
		return this.mProtocolResp;
	}

	public void setResultID(long ResultID) {
		this.mResultID = ResultID;
	}

	public long getResultID() {
		return this.mResultID;
	}

	public void setSendID(long SendID) {
		this.mSendID = SendID;
	}

	public long getSendID() {
		return this.mSendID;
	}

	public String getMsgBody() {
		return this.mMsgBody;
	}

	public void setMsgBody(String aMsgBody) {
		this.mMsgBody = aMsgBody;
	}

	public String getSessionID() {
		return this.mSessionID;
	}

	public void setSessionID(String aSessionID) {
		this.mSessionID = aSessionID;
	}

	public void setErrCode(long ErrCode) {
		this.mErrCode = ErrCode;
	}

	public long getErrCode() {
		return this.mErrCode;
	}

	/**
	 * Stores the array reference as given, so later changes by the caller show through getResult.
	 */
	public void setResult(byte[] Result) {
		this.mResult = Result;
	}

	public byte[] getResult() {
		return this.mResult;
	}

	public long getDataLen() {
		return this.mDataLen;
	}

	public void setDataLen(long aDataLen) {
		this.mDataLen = aDataLen;
	}

	public long getPketType() {
		return this.mPketType;
	}

	public void setPketType(long aPketType) {
		this.mPketType = aPketType;
	}

}
