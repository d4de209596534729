/*
 * Carries the fields of one outgoing request and can travel between Android components through its
 * CREATOR. CREATOR rebuilds an instance from a Parcel by reading it back as a Serializable, so the
 * class must stay Serializable through CommonParcelable. The status and level constants name
 * values for mStatus and mLevel, but the setters accept any long.
 */
package download.beans;

import android.os.Parcelable;

public class RequestBodyBean extends CommonParcelable {

	/**
	 * Same value as in ResponseBodyBean.
	 */
	public static final long serialVersionUID = -8174378206333489062L;

	/**
	 * Restores an instance with Parcel.readSerializable, so all fields come back through Java
	 * serialization.
	 */
	public static final Parcelable.Creator<RequestBodyBean> CREATOR = new SerializableCreator<RequestBodyBean>(
			RequestBodyBean.class);

	/**
	 * Only STATUS_INT is assigned in this class, by the constructor. Nothing here moves a request
	 * on to the later states.
	 */
	public static final long STATUS_INT = 0;
	public static final long STATUS_DISPATCH = 1;
	public static final long STATUS_SENDING = 2;
	public static final long STATUS_RECEIVING = 3;
	public static final long STATUS_OVER = 4;

	/**
	 * The constructor sets mLevel to 0, which equals LEVEL_NORMAL.
	 */
	public static final long LEVEL_NORMAL = 0;
	public static final long LEVEL_HIGH = 1;
	public static final long LEVEL_LOW = 2;

	private String mUser = "";
	private String mAuthorization = "";
	/**
	 * Unlike the other string fields, this one stays null until setSessionID is called, so callers
	 * must handle a null session.
	 */
	private String mSessionID;
	private long mSendID;
	private long mProtocol;
	private long mStatus;
	private long mPketType;
	private long mLevel;
	private String mMsgBody;
	private String mUserDefine;
	private String mEncodeing;

	/**
	 * Fills every string except mSessionID with an empty string and every number with 0, so a
	 * fresh bean has status STATUS_INT and level LEVEL_NORMAL.
	 */
	public RequestBodyBean() {
		this.mUser = "";
		this.mAuthorization = "";
		this.mSendID = 0;
		this.mProtocol = 0;
		this.mStatus = STATUS_INT;
		this.mPketType = 0;
		this.mLevel = 0;
		this.mMsgBody = "";
		this.mUserDefine = "";
		this.mEncodeing = "";
	}
	
	public void setEncodeing(String aEncodeing) {
		this.mEncodeing = aEncodeing;
	}

	public String getEncodeing() {
		return mEncodeing;
	}
	
	public String getSessionID() {
		return mSessionID;
	}

	public void setSessionID(String aSessionID) {
		this.mSessionID = aSessionID;
	}

	public String getUser() {
		return mUser;
	}

	public void setUser(String aUser) {
		this.mUser = aUser;
	}

	public String getAuthorization() {
		return mAuthorization;
	}

	public void setAuthorization(String aAuthorization) {
		this.mAuthorization = aAuthorization;
	}

	public long getSendID() {
		return mSendID;
	}

	public void setSendID(long aSendID) {
		this.mSendID = aSendID;
	}

	public long getProtocol() {
		return mProtocol;
	}

	public void setProtocol(long aProtocol) {
		this.mProtocol = aProtocol;
	}

	public long getStatus() {
		return mStatus;
	}

	public void setStatus(long aStatus) {
		this.mStatus = aStatus;
	}

	public long getPketType() {
		return mPketType;
	}

	public void setPketType(long aPketType) {
		this.mPketType = aPketType;
	}

	public long getLevel() {
		return mLevel;
	}

	public void setLevel(long aLevel) {
		this.mLevel = aLevel;
	}

	public String getMsgBody() {
		return mMsgBody;
	}

	public void setMsgBody(String aMsgBody) {
		this.mMsgBody = aMsgBody;
	}

	public String getUserDefine() {
		return mUserDefine;
	}

	public void setUserDefine(String aUserDefine) {
		this.mUserDefine = aUserDefine;
	}

}
