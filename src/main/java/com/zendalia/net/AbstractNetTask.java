/*
 * Sends one synchronous HTTP request whose URL, body, headers, name and launch mode come from
 * subclasses, and reports the outcome to an optional listener. execute builds a GET or POST, can
 * append common parameters to the URL, and lets the subclass add headers. It then sends the
 * request through a new NetworkProxyHttpClient whose user agent is built from the app ID and
 * channel ID, and closes that client afterwards. A 200 reply goes to onDataReceived, another reply
 * to onErrorReceived, and no reply to onNetworkError. isEnable asks a replaceable judge, by
 * default HjDefaultNetTaskEnableJudge.
 */
package com.zendalia.net;

import android.content.Context;

import com.zendalia.data.task.counter.FailTimeCounter;
import com.zendalia.utils.CommonInfoProducer;
import com.zendalia.utils.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 网络访问请求的抽象定义
 * 
 */
public abstract class AbstractNetTask implements IHjNetTaskEnable {
	
	private static final  Logger log = Logger.getLogger(AbstractNetTask.class.getSimpleName());
	
	/**
	 * User-Agent 字符串的格式
	 */
	private static final String HTTP_USER_AGENT = "Zendalia_DataSDK_%s_%s";
	
	/**
	 * When true, which is the default, execute appends the CommonInfoProducer common parameters to
	 * the URL; subclasses can assign the field directly.
	 */
	protected boolean isHjRequest=true;
	
	/**
	 * 在结束执行时，通过监听器通知结果
	 */
	private INetTaskListener mListener = null;
	
	/**
	 * 网络任务允许执行判定回调对象
	 */
	private IHjNetTaskEnableJudge mEnableJudge=new HjDefaultNetTaskEnableJudge();
	
	/**
	 * HTTP 请求方式
	 */
	private ReqType mReqType;
	/**
	 * 上下文环境对象
	 */
	protected Context mContext;
	
	/**
	 * 创建本地客户端请求
	 */
	private NetworkProxyHttpClient mHttpClient;
	
	private HttpUriRequest mRequestMethod;
	
	/**
	 * 请求返回的结果
	 */
	private HttpResponse mResponse;
	
	/**
	 * The request type is fixed here: anything other than Get, including null, is sent as a POST.
	 */
	public AbstractNetTask(Context context, ReqType type){
		mContext=context;
		
		mReqType=type;
	}
	
	/**
	 * 设置网络任务允许执行的判定对象
	 * @param enableJudge
	 */
	public void setEnableJudge(IHjNetTaskEnableJudge enableJudge){
		mEnableJudge=enableJudge;
	}
	
	/**
	 * 设置产生结果的监听器
	 * @param listener
	 */
	public void setListenter(INetTaskListener listener) {
		mListener = listener;
	}
		
	protected String getAppID(){
		return CommonInfoProducer.getInstance(mContext).getAppId();
	}
	protected String getChannelID(){
		// A constant, so every task's user agent ends with this channel unless a subclass
		// overrides it.
		return "20003b";
	}
	
	protected void setIsHjRequest(boolean isHj){
		
	}
	
	private void onSuccess(HttpResponse response){
	   if(mListener!=null){
		  mListener.onDataReceived(response);
	   }	   
	}
	/**
	 * A null response means no HTTP reply arrived and is reported as onNetworkError. A reply with
	 * a non-200 status goes to onErrorReceived, and nothing happens when no listener is set.
	 */
	private void onError(HttpResponse response){
	   if(mListener!=null){
		  if(response!=null){
			  mListener.onErrorReceived(response);
		  }else{
			  mListener.onNetworkError();
		  }
	   }
	}

	private String getUserAgent() {
		// With app ID "a1" this gives "Zendalia_DataSDK_a1_20003b".
		return String.format(HTTP_USER_AGENT, getAppID(), getChannelID());
	}
	
	/**
	 * 执行网络连接请求，同步执行
	 */
	public void execute(){
				
		String reqURL=getURL();
		
		if(isHjRequest){
			reqURL=CommonInfoProducer.getInstance(mContext).appendCommonParameter(reqURL);
		}
		
		log.d("execute url="+reqURL);
			
		// 创建请求
		if (mReqType == ReqType.Get) {
			this.mRequestMethod = new HttpGet(reqURL);
			
		} else {
			HttpPost postRequest=new HttpPost(reqURL);
			mRequestMethod=postRequest;
			// A null entity leaves the POST without a body instead of failing.
			HttpEntity reqEntity = getEntity();
			if(reqEntity!=null){
				postRequest.setEntity(reqEntity);
			}
		}
		
		// Called after the method and body are chosen but before sending, so subclasses see the
		// final request object.
		onAddHeaders(this.mRequestMethod);
		
		// 发起请求
		try{
			
			mHttpClient = new NetworkProxyHttpClient(mContext,getUserAgent());
			this.mResponse = mHttpClient.executeSafely(mRequestMethod);
			
			// Only an exact 200 counts as success; for example, a 204 or 302 reply goes to onError
			// with that response.
			if(this.mResponse!=null && this.mResponse.getStatusLine() != null
					&& this.mResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				// Listener exceptions are caught here, so a failing callback never reaches the
				// outer catch and never increments FailTimeCounter.
				try{
					onSuccess(this.mResponse);
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				// 发生不可预知的错误HTTP 响应
				try{
					onError(this.mResponse);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			
			// Reached when creating the client or sending throws. The failure is counted first,
			// then onError gets mResponse; on a task's first run that is null, so the listener
			// gets onNetworkError.
			log.w("Execute HTTP Request Error:" + reqURL,e);
			new FailTimeCounter(mContext).incrementFailTime();
			e.printStackTrace();
			try{
				onError(this.mResponse);
			}catch(Exception se){
				se.printStackTrace();
			}
			
		}finally{
			
			// Null only when the client constructor threw.
			if(this.mHttpClient!=null){
				// 销毁本地客户端对象
				this.mHttpClient.close();
			}
		}
		
	}
	
	/**
	 * 网络任务当前是否允许执行，由判定对象决定
	 */
	@Override
	public boolean isEnable() {
		// After setEnableJudge(null) this call throws NullPointerException.
		return mEnableJudge.doJudge();
	}
	
	/**
	 * 返回给服务器需要的URL参数部分：方便GET 和 POST 过程中使用
	 * @return
	 */
	protected abstract String getURL();
	
	/**
	 * 返回网络请求过程的名称：为了做重复执行网络请求判定
	 * @return
	 */
	public abstract String getName();
	
	/**
	 * 获取请求的实体
	 * @return
	 */
	protected abstract HttpEntity getEntity();	
		
	/**
	 * 在真正请求发起之前,增加HTTP 请求头元信息配置过程
	 * @param requestMethod
	 */
	protected abstract void onAddHeaders(HttpUriRequest requestMethod);
	
	/**
	 * NetTaskManager.addTask reads this to decide whether queued tasks with the same name are
	 * removed before this one is added.
	 */
	protected abstract LaunchMode getLaunchMode();
	/**
	 * 请求方式的枚举定义
	 * 
	 */
	public enum ReqType{
		Get, Post
	}
	public enum LaunchMode{
		updateold, // 加入前移除同名的已排队任务
		addnew  // 直接加入队列
	}
}
