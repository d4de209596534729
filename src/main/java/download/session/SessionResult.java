package download.session;

/**
 * ** 会话(网络请求)结果  
 * 
 * 该类包含下载 网络请求 的一些信息 包括：数据、错误码、错误信息等
 */
public class SessionResult {
	/**通信返回码,如果返回码非0 则请求不成功*/
	private int errorCode = -1;

	/**通信错误信息*/
	private String errorMsg;	
	
	/**服务器的应答数据,请求成功后收到的服务器应答数据*/
	private byte[] data;

	/**数据长度 下载文件时使用*/
	private long dataLength;
	
	/**
	 * set byte[]
	 */
	public void setData(byte[] data) {
		// The array is stored as given, not copied.
		this.data = data;
	}

	/**
	 * get byte[]
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * set length
	 */
	public void setDataLength(long length) {
		this.dataLength = length;
	}

	/**
	 *  get length
	 */
	public long getDataLength() {
		return dataLength;
	}

	/**
	 * get errorCode
	 */
	public int getErrorCode() {
		// Starts at -1, so a result whose code was never set reads as failed.
		return errorCode;
	}

	/**
	 * set Code
	 */
	public void setErrorCode(int newError) {
		errorCode = newError;
	}


	/**
	 * get Msg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * set Msg
	 */
	public void setErrorMsg(String newMsg) {
		errorMsg = newMsg;
	}
	
}
