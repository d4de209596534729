/*
 * Keeps one XMPP push connection alive by running its work as delayed tasks on the service's
 * executor. Public calls such as login2, reconnect, unregister2 and disconnect2 append
 * ConnectTask, LoginTask, UnregisterTask or DisconnectTask objects to pendingTasks. runNextTask
 * submits the head of that list, and each task calls runNextTask when it finishes, which is how
 * the queue moves forward. The tasks share the connection field, the listeners and filters built
 * in the constructor, and SharedPreferences. Those preferences hold host, port, intervals,
 * credentials and the stored clientId. Login registers once to obtain a clientId when none is
 * stored, then logs in with an MD5 hash over a timestamp.
 */
package com.miraro.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import com.android.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.provider.ProviderManager;
import com.miraro.log.Logger2;
import com.miraro.util.ClientIdBroadcaster;
import com.miraro.util.ConfigReader;
import com.miraro.util.NetworkInfoHelper;
import com.miraro.model.data.AppRequestInfo;
import com.miraro.model.data.ParamKey;
import com.miraro.sdk.xmpp.ConnectionEvents;
import com.miraro.sdk.xmpp.IncomingPacketListener;
import com.miraro.sdk.xmpp.IqPacketListener;
import com.miraro.sdk.xmpp.NewNotificationIqProvider;
import com.miraro.sdk.xmpp.NewNotificationPacket;
import com.miraro.sdk.xmpp.NotificationIqProvider;
import com.miraro.sdk.xmpp.NotificationPacket;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class XmppManager
{
  private Context context;
  /**
   * Future of the task most recently submitted by runNextTask; reset to null at the start of every
   * runNextTask call.
   */
  private Future<?> currentTask;
  private SdkMainService.ExecutorService2 executor;
  private ConnectionListener connectionListener;
  private XMPPConnection connection = null;
  private PacketListener iqPacketListener;
  private PacketFilter iqPacketFilter;
  private PacketListener packetListener;
  private PacketFilter packetFilter;
  /**
   * Tasks not yet submitted, in arrival order. Both enqueueTask and runNextTask lock on this list,
   * because runNextTask is also called from executor threads when a task ends.
   */
  private List<Runnable> pendingTasks;
  private SharedPreferences prefs;
  private SdkMainService sdkService = null;

  public Context getContext()
  {
    return this.context;
  }

  /**
   * While offline this does nothing. Otherwise it queues a connect delayed by the given time plus
   * a login, then submits the queue head.
   */
  public void loginWhenOnline(long delay) {
    if (isNetworkReady())
      submitLoginTask2(delay);
  }

  public void disconnect2(long paramLong) {
    // The disconnect is appended to the tail, so runNextTask only starts it right away if nothing
    // was already queued.
    terminatePersistentConnection2();
    Logger2.info("XmppManager  disconnect()-->invoke terminatePersistentConnection()");
  }

  public void terminatePersistentConnection2() {
    Runnable r = new DisconnectTask();
    enqueueTask(r);

    runNextTask();
    Logger2.info("XmppManager  terminatePersistentConnection()-->invoke runTask()");
  }

  /**
   * Queues a disconnect, then, if the network is available, a connect and a login. With the
   * default RECONNECT_INTERVAL of 3000, the ConnectTask sleeps 3 s before connecting.
   */
  public void reconnect() {
    disconnect2(3L);
    Logger2.info("XmppManager  reconnect()-->invoke disconnect()");
    long reconnectInterval = getReconnectInterval();
    loginWhenOnline(reconnectInterval);
  }

  public XMPPConnection getConnection() {
    return this.connection;
  }

  public void setConnection(XMPPConnection xMPPConnection)
  {
    this.connection = xMPPConnection;
  }

  /**
   * Unlike loginWhenOnline, there is no network check. submitLoginTask2 already calls runNextTask,
   * and the second call here submits the next queued task as well when one exists.
   */
  public void login2(long delay) {
    submitLoginTask2(delay);
    Logger2.info("XmppManager  login()-->invoke submitLoginTask()");
    runNextTask();
  }

  public void unregister2(long delay, JSONObject appJSonObject, String sdkVersion) {
    submitUnregisterTask(delay, appJSonObject, sdkVersion);
    Logger2.info("XmppManager  unregister()-->invoke submitUnRegisterTask()");
    runNextTask();
  }

  public ConnectionListener getConnectionListener()
  {
    return this.connectionListener;
  }

  public PacketListener getPacketListener()
  {
    return this.packetListener;
  }

  public PacketListener getIqPacketListener()
  {
    return this.iqPacketListener;
  }

  public PacketFilter getPacketFilter()
  {
    return this.packetFilter;
  }

  public PacketFilter getIqPacketFilter()
  {
    return this.iqPacketFilter;
  }

  /**
   * Removes the head task and hands it to the executor. When the queue is empty only currentTask
   * changes, to null.
   */
  public void runNextTask()
  {
    synchronized (this.pendingTasks)
    {
      this.currentTask = null;
      if (!this.pendingTasks.isEmpty()) {
        Runnable taskWrapper =  this.pendingTasks.get(0);
        this.pendingTasks.remove(0);
        this.currentTask = this.executor.submit(taskWrapper);
      }
    }
  }

  public boolean isConnected() {
    // A null connection counts as not connected rather than throwing.
    return this.connection != null ? this.connection.isConnected() : false;
  }

  public boolean isAuthenticated() {
    // All three must hold, so a connection that dropped after authenticating reports false.
    return (this.connection != null) && (this.connection.isConnected()) && (this.connection.isAuthenticated());
  }

  private void submitConnectTask(long delay) {
    Runnable r = new ConnectTask(delay);

    enqueueTask(r);
  }

  private void submitLoginTask2(long delay) {
    // The connect carries the caller's delay and the login has none. The order matters because
    // LoginTask first checks isConnected and behaves differently when the connect did not succeed.
    submitConnectTask(delay);
    Runnable r = new LoginTask(0L);

    enqueueTask(r);

    runNextTask();
  }

  private void submitUnregisterTask(long delay, JSONObject appJSonObject, String sdkVersion) {
    Runnable r = new UnregisterTask(this, delay, appJSonObject, sdkVersion);

    enqueueTask(r);
  }

  private void enqueueTask(Runnable task) {
    // Only appends; the caller decides when to call runNextTask.
    synchronized (this.pendingTasks) {
      this.pendingTasks.add(task);
    }
  }
  

  // Network type 1 is Wi-Fi, type 0 is mobile; the mobile APN name selects the timeout.
  private int getPacketReplyTimeout() {
    int i;
    NetworkInfoHelper networkInfoHelper = NetworkInfoHelper.getInstance(this.context);
    if (networkInfoHelper != null)
    {
      NetworkInfo networkInfo = networkInfoHelper.getActiveNetworkInfo();
      if ((networkInfo != null) && (networkInfo.isConnected()))
      {
        if (networkInfo.getType() == 1) {
          i = ConfigReader.getInt("PACKET_REPLY_TIMEOUT_WIFI_WIMAX", 5000);
        }
        else if (networkInfo.getType() == 0) {
          // APN names are compared ignoring case. For example, an extra info of "CMNET" selects
          // PACKET_REPLY_TIMEOUT_NET (6000 ms by default), and "cmwap" selects
          // PACKET_REPLY_TIMEOUT_WAP (10000). Any other APN falls to PACKET_REPLY_TIMEOUT_DEFAULT.
          if (("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) || ("ctnet".equalsIgnoreCase(networkInfo.getExtraInfo())) || ("3gnet".equalsIgnoreCase(networkInfo.getExtraInfo())) || ("uninet".equalsIgnoreCase(networkInfo.getExtraInfo())))
            i = ConfigReader.getInt("PACKET_REPLY_TIMEOUT_NET", 6000);
          else if (("cmwap".equalsIgnoreCase(networkInfo.getExtraInfo())) || ("ctwap".equalsIgnoreCase(networkInfo.getExtraInfo())) || ("3gwap".equalsIgnoreCase(networkInfo.getExtraInfo())) || ("uniwap".equalsIgnoreCase(networkInfo.getExtraInfo())))
            i = ConfigReader.getInt("PACKET_REPLY_TIMEOUT_WAP", 10000);
          else
            i = ConfigReader.getInt("PACKET_REPLY_TIMEOUT_DEFAULT", 10000);
        }
        else
          i = ConfigReader.getInt("PACKET_REPLY_TIMEOUT_DEFAULT", 10000);
      }
      else
        i = ConfigReader.getInt("PACKET_REPLY_TIMEOUT_DEFAULT", 10000);
    }
    else
    {
      // Also reached when no network is active or connected, or when the helper is null; the
      // default timeout is 10000 ms.
      i = ConfigReader.getInt("PACKET_REPLY_TIMEOUT_DEFAULT", 10000);
    }

    return i;
  }

  private int getKeepAliveInterval() {
    // A value saved in preferences wins over the ConfigReader setting, which itself falls back to
    // 270000 ms. The host, port and reconnect getters below follow the same two-level lookup.
    return this.prefs.getInt("PUSH_KEEP_ALIVE_INTERVAL", ConfigReader.getInt("PUSH_KEEP_ALIVE_INTERVAL", 270000));
  }

  private String getXmppHost()
  {
    return this.prefs.getString("XMPP_HOST", ConfigReader.getString("XMPP_HOST", "push.server.example"));
  }

  private int getXmppPort()
  {
    return this.prefs.getInt("XMPP_PORT", ConfigReader.getInt("XMPP_PORT", 5222));
  }

  private long getReconnectInterval() {
    // Stored as an int in preferences and widened to long for use as a delay.
    return this.prefs.getInt("RECONNECT_INTERVAL", ConfigReader.getInt("RECONNECT_INTERVAL", 3000));
  }

  /**
   * Returns false, leaving appRequestInfo untouched, when any of app id, key, secret, device id,
   * device type or SDK version is empty. thirdInfo is optional, and the resource is always the
   * fixed string.
   */
  private boolean loadAuthInfo(AppRequestInfo appRequestInfo)
  {
    boolean flag;
    String appId = this.prefs.getString(ParamKey.APP_ID.toString(), "");
    String strApikey = this.prefs.getString(ParamKey.APP_KEY.toString(), "");
    String strApiSecrete = this.prefs.getString(ParamKey.APP_SECRET.toString(), "");
    String deviceid = this.prefs.getString(ParamKey.DEVICE_ID.toString(), "");
    String devicetype = this.prefs.getString(ParamKey.DEVICE_TYPE.toString(), "");
    String thirdInfo = this.prefs.getString(ParamKey.THIRD_INFO.toString(), "");
    String version = SdkUtils2.getVersion();
    if ((TextUtils.isEmpty(appId)) || (TextUtils.isEmpty(strApikey)) || (TextUtils.isEmpty(strApiSecrete)) || (TextUtils.isEmpty(deviceid)) || (TextUtils.isEmpty(devicetype)) || (TextUtils.isEmpty(version)))
    {
      flag = false;
    }
    else
    {
      appRequestInfo.setAppId(appId);
      appRequestInfo.setAppKey(strApikey);
      appRequestInfo.setAppSecret(strApiSecrete);
      appRequestInfo.setDeviceId(deviceid);
      appRequestInfo.setDeviceType(devicetype);
      appRequestInfo.setVersion(version);
      appRequestInfo.setResource("ACME");
      if (!TextUtils.isEmpty(thirdInfo))
        appRequestInfo.setThirdInfo(thirdInfo);
      flag = true;
    }
    return flag;
  }

  private String getProperty(String key, String defaultV) {
    return this.prefs.getString(key, defaultV);
  }

  private void setProperty(String key, String value) {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putString(key, value);
    // commit writes synchronously on the calling thread, which here is an executor thread running
    // LoginTask.
    editor.commit();
  }

  private boolean isNetworkReady() {
    return NetworkInfoHelper.getInstance(this.context).isNetworkAvailable();
  }

  /**
   * The listeners and filters are built once and attached again to every new connection. The
   * NotificationPacket filter feeds packetListener and the NewNotificationPacket filter feeds
   * iqPacketListener.
   */
  public XmppManager(SdkMainService p_SdkService2)
  {
    this.context = p_SdkService2.getApplicationContext();
    sdkService =p_SdkService2;
    this.executor = p_SdkService2.getExecutor();
    this.prefs = p_SdkService2.getSharedPreferences();
    this.connectionListener = new ConnectionEvents(this);
    this.packetListener = new IncomingPacketListener(this);
    this.iqPacketListener = new IqPacketListener(this);
    this.packetFilter = new PacketTypeFilter(NotificationPacket.class);
    this.iqPacketFilter = new PacketTypeFilter(NewNotificationPacket.class);
    this.pendingTasks = new ArrayList<>();
  }
  
  protected boolean sendHeartbeat(String jID, String from)
  {
    boolean isSuccess = false;
    // With no connection object the heartbeat is not attempted and false is returned.
    if (connection != null){
      isSuccess = connection.sendHeartbeat(jID, from);
    }
    return isSuccess;
  }

  // Lowercase hex MD5 of the string's bytes, or null when MD5 is unavailable.
  public String md5Hex(String text) {
    char[] hexDigits = {       
        '0', '1', '2', '3', '4', '5', '6', '7',       
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    // Uses the platform default charset, which is UTF-8 on Android.
    byte[] strTemp = text.getBytes();

    MessageDigest mdTemp = null;
    try {
      mdTemp = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e) {
    }
    if (mdTemp != null)
    {
      mdTemp.update(strTemp);

      byte[] md = mdTemp.digest();
      int digestLength = md.length;

      // MD5 yields 16 bytes, so the result is always 32 hex characters.
      char[] chars = new char[digestLength * 2];

      int k = 0;

      for (int i = 0; i < digestLength; i++) {
        byte b = md[i];

        // The byte is sign-extended to int before the shift, so the 0xF mask is what keeps the
        // index within 0 to 15. For example, byte 0xA7 (-89) gives 'a' then '7'.
        chars[(k++)] = hexDigits[(b >>> 4 & 0xF)];

        chars[(k++)] = hexDigits[(b & 0xF)];
      }

      return new String(chars);
    }
	return null;

  }

  /**
   * Sleeps for its delay, then builds and connects a fresh connection only if the current one is
   * not connected.
   */
  private class ConnectTask extends DelayedRunnable
  {
    final  XmppManager xmppManager;
    
    final XmppManager manager;

    private ConnectTask(long delay) {
      super();
      this.manager = XmppManager.this;
      super.setDelay(delay);
      this.xmppManager = XmppManager.this;
    }

    public void run() {
      sleep();

      if (!this.xmppManager.isConnected())
      {
        ConnectionConfiguration connectionConfiguration = new ConnectionConfiguration(this.manager.getXmppHost(), this.manager.getXmppPort());
        connectionConfiguration.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        // These SmackConfiguration values are process-wide, and they are set anew before each
        // connection is created.
        SmackConfiguration.setKeepAliveInterval(this.manager.getKeepAliveInterval());
        SmackConfiguration.setPacketReplyTimeout(this.manager.getPacketReplyTimeout());
        XMPPConnection newConn = new XMPPConnection(connectionConfiguration, this.xmppManager.getContext());
        // The new connection is stored before connecting. If connect throws, the field holds an
        // unconnected object, so isConnected stays false for the tasks that follow.
        this.xmppManager.setConnection(newConn);
        try
        {
          XMPPConnection xmppConnection = this.xmppManager.getConnection();
          xmppConnection.connect();

          // Both providers parse IQ elements named "notification", one per namespace, into the
          // packet types that the two filters match.
          ProviderManager.getInstance().addIQProvider("notification", "coolpad:iq:notification", new NotificationIqProvider());

          ProviderManager.getInstance().addIQProvider("notification", "coolpad:iq:newNotification", new NewNotificationIqProvider());
          
          xmppConnection.addPacketListener(this.xmppManager.getPacketListener(), this.xmppManager.getPacketFilter());

          xmppConnection.addPacketListener(this.xmppManager.getIqPacketListener(), this.xmppManager.getIqPacketFilter());
          xmppConnection.addConnectionListener(this.xmppManager.getConnectionListener());
        }
        catch (XMPPException e)
        {
          Logger2.info("XmppManager.ConnectTask run()-->connect XMPPException:" + e.getMessage());
        }

        // Runs whether connect succeeded or failed, so the queued LoginTask still runs and takes
        // its not-connected branch on failure.
        this.xmppManager.runNextTask();
      }
      else {
        this.xmppManager.runNextTask();
      }
    }
  }

  private class DisconnectTask extends DelayedRunnable
  {
    final XmppManager owner;
    
    final XmppManager manager;

    private DisconnectTask() {
        super();
    	this.manager = XmppManager.this;

    	owner = this.manager;
    }

    public void run() {
      sleep();
      // When already disconnected nothing is removed, but the queue still advances below.
      if (owner.isConnected()) {

    	XMPPConnection connection =owner.getConnection();
        // Detaches all three listeners so the closed connection stops delivering events to them.
        // The connection field keeps the closed object until the next ConnectTask replaces it.
        connection.removeConnectionListener(owner.getConnectionListener());
        connection.removePacketListener(owner.getPacketListener());
        connection.removePacketListener(owner.getIqPacketListener());
        connection.disconnect();
        Logger2.info("XmppManager.DisconnectTask run()-->xmppManager.getConnection().disconnect()");
      }
      owner.runNextTask();
    }
  }

  private class LoginTask extends DelayedRunnable
  {

    final  XmppManager xmppManager;

    final XmppManager manager;

    private LoginTask(long l) {
      super();
      this.manager = XmppManager.this;
      super.setDelay(l);
      this.xmppManager = XmppManager.this;
    }

    public void run() {
      // If network is available, loginWhenOnline queues another connect and login delayed by the
      // reconnect interval and already submits the head. Only when offline must runNextTask be
      // called here to keep the queue moving.
      if (!this.xmppManager.isConnected())
      {
        this.xmppManager.loginWhenOnline(this.manager.getReconnectInterval());
        if (!this.xmppManager.isNetworkReady())
          this.xmppManager.runNextTask();
        return;
      }

      if (!this.xmppManager.isAuthenticated()) {
        try {
          AppRequestInfo appRequestInfo = new AppRequestInfo();
          boolean flag = this.manager.loadAuthInfo(appRequestInfo);
          String clientId = "";
          boolean flag2 = false;

          // Without complete credentials neither registration nor login happens, and the queue
          // simply advances.
          if (flag) {
            clientId = this.manager.getProperty("clientId", "");

            // Registration happens only when no clientId is stored. A returned id is saved, and
            // flag2 marks it as new so it is broadcast once after login.
            if (TextUtils.isEmpty(clientId)) {
              JSONObject registerParams = new JSONObject();
              registerParams.put("deviceId", appRequestInfo.getDeviceId())
              .put("appId", appRequestInfo.getAppId())
              .put("appKey", appRequestInfo.getAppKey())
              .put("deviceType", appRequestInfo.getDeviceType());
              if (!TextUtils.isEmpty(appRequestInfo.getThirdInfo())) {
                registerParams.put(ParamKey.THIRD_INFO.toString(), appRequestInfo.getThirdInfo());
              }

              clientId = this.xmppManager.getConnection().register(registerParams, appRequestInfo.getVersion());
              
              if (!TextUtils.isEmpty(clientId)) {
                flag2 = true;
                this.manager.setProperty("clientId", clientId);
              }
            }

            // If registration returned an empty id, login is skipped entirely.
            if (!TextUtils.isEmpty(clientId)) {
            	
              JSONObject loginParams = new JSONObject();
              loginParams.put("clientId", clientId)
              .put("appId", appRequestInfo.getAppId())
              .put("appKey", appRequestInfo.getAppKey());

              long l = System.currentTimeMillis();
              // For example, app key "k", time 1000 and secret "s" hash the string "k1000s". The
              // same millisecond value is sent as timeStamp beside the hash.
              String encryptedString = this.manager.md5Hex(appRequestInfo.getAppKey() + l + appRequestInfo.getAppSecret());

              loginParams.put("encryptedString", encryptedString);
              loginParams.put("timeStamp", l + "");
              loginParams.put("resource", appRequestInfo.getResource());
              loginParams.put("tag", "");
              
              this.xmppManager.getConnection().login(loginParams, appRequestInfo.getVersion(), clientId, appRequestInfo.getResource());
              
              if (flag2)
                ClientIdBroadcaster.sendClientId(this.manager.context, "com.android.coolpush.sdk.action." + appRequestInfo.getAppId(), clientId);
            }
          }
        }
        catch (Exception e) {
          // Any failure in registration, login or JSON building leads here. A reconnect is queued
          // only when credentials are still complete, so missing credentials do not loop.
          AppRequestInfo appInfo = new AppRequestInfo();
          boolean flag1 = this.manager.loadAuthInfo(appInfo);
          if (flag1)
            this.xmppManager.reconnect();
        }
        this.xmppManager.runNextTask();
      }
      else
        this.xmppManager.runNextTask();
    }
  }

  private class UnregisterTask extends DelayedRunnable {
    private JSONObject object;
    private String mSdkVersion;
    private final XmppManager xmppManager;

    private UnregisterTask(XmppManager xmppManager, long delay, JSONObject appJSonObject, String sdkVersion) {
      super();

      super.setDelay(delay);
      this.xmppManager = xmppManager;
      this.object = appJSonObject;
      this.mSdkVersion = sdkVersion;
    }

    public void run() {
      sleep();

      // When connected, an unregister failure is dropped and the queue continues. When not
      // connected, the unregister is not retried; reconnect queues a disconnect and, if online, a
      // new connect and login.
      if (this.xmppManager.isConnected()) {
        try {
          this.xmppManager.getConnection().unregister(this.object, this.mSdkVersion);
        } catch (XMPPException e) {
        }
      }
      else
      {
        this.xmppManager.reconnect();
      }

      this.xmppManager.runNextTask();
    }
  }
}
