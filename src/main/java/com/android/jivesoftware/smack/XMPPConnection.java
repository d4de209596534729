package com.android.jivesoftware.smack;

import android.content.Context;
import android.text.TextUtils;

import org.jivesoftware.smack.filter.PacketIDFilter;
import com.android.jivesoftware.smack.packet.Authentication;
import com.android.jivesoftware.smack.packet.Heartbeat;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import com.android.jivesoftware.smack.packet.Registration;
import com.android.jivesoftware.smack.packet.Tagger;
import com.android.jivesoftware.smack.packet.UnRegistration;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;
import com.miraro.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Collection;

import org.json.JSONObject;

/**
 * Creates a socket connection to an XMPP server and handles login, registration,
 * heartbeats and tags over it.
 */
@NBSInstrumented
public class XMPPConnection extends Connection {

    String connectionID = null;
    private String user = null;
    private boolean connected = false;

    /**
     * Flag that indicates if the user is currently authenticated with the server.
     */
    private boolean authenticated = false;
    /**
     * Flag that indicates if the user was authenticated with the server when the connection
     * to the server was closed (abruptly or not).
     */
    private boolean wasAuthenticated = false;
    private Object lock = new Object();

    protected PacketWriter packetWriter;
    protected PacketReader packetReader;
    protected Socket socket;

    private boolean usingCompression;
    private Collection<String> compressionMethods;
    
    protected Context context = null;

    /**
     * Creates a new XMPP connection with the specified configuration.
     *
     * @param config the configuration to use.
     * @param context the Android context.
     */
    public XMPPConnection(ConnectionConfiguration config, Context context) {
        super(config);

        this.context = context;
    }

    @Override
    public String getConnectionID() {
        if (!isConnected()) {
            return null;
        }
        return connectionID;
    }

    @Override
    public String getUser() {
        if (!isAuthenticated()) {
            return null;
        }
        return user;
    }
    
    public PacketReader getPacketReader() {
    	return packetReader;
    }
    
    public PacketWriter getPacketWriter() {
    	return packetWriter;
    }
    
public Context getContext() {
    	
        return context ;
    }

    /**
     * Logs in to the server by sending the given login information and waiting
     * for the reply.
     *
     * @return true if the server returned the user address.
     * @throws IllegalStateException if the connection is not connected or
     *      is already logged in to the server.
     */
    @Override
    public synchronized boolean login(JSONObject regInfo, String apiVersion,
                                      String regPackage, String regId) throws XMPPException {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to server.");
        }
        if (authenticated) {
            throw new IllegalStateException("Already logged in to server.");
        }

        /// Authenticate using Authentication.
    	// Send the simple authentication
        Authentication auth = new Authentication();
        auth.setContent(regInfo instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)regInfo) : regInfo.toString());
        auth.setVersion(apiVersion);
        // Wait for the server's result
        PacketCollector resultCollector =
                createPacketCollector(new PacketIDFilter(auth.getPacketID()));
        sendPacket(auth);

        IQ ret = (IQ) resultCollector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        String serverName = null;
        if (ret == null){
        	Logger2.info("XMPPConnection login response == null");
        	resultCollector.cancel();
        	throw new XMPPException("No response from the server.");
        }
        
        else {
            if (ret.getType() == IQ.Type.ERROR) {
            	Logger2.info("XMPPConnection login response error:" + ((IQ)ret).getError());
                resultCollector.cancel();
                throw new XMPPException(ret.getError());
            }else {
                if (ret.getType() == IQ.Type.RESULT) {
                    if (ret instanceof Authentication){
                        Authentication ss = (Authentication) ret;
                        serverName = ss.getTo();
                    }
                }
            }
        }
        
        // Cancel the collector.
        resultCollector.cancel();

        if (serverName != null) {
            this.user = serverName;
            config.setServiceName(StringUtils.parseServer(this.user));
        }
        else {
            this.user = regPackage + "@" + getServiceName();
            // Append the resource if one was given
            if (regId != null) {
                this.user = this.user + "/" + regId;
            }
        }

        // If compression is enabled then request the server to use stream compression.
        if (config.isCompressionEnabled()) {
            useCompression();
        }

        authenticated = true;

        // Remember the login information for reconnection
        config.setLoginInfo(regInfo, apiVersion, regPackage, regId);

        if (TextUtils.isEmpty(serverName)) {
            return false;
        }
        return true;
    }
    
    /**
     * Send heartbeat via the open XMPP socket.
     */
    public synchronized boolean sendHeartbeat(String apiVersion, String clientId) {
        if (!isConnected()) {
            return false;
        }
        Heartbeat heartbeat = new Heartbeat();
        heartbeat.setVersion(apiVersion);
        heartbeat.setClientId(clientId);
        PacketCollector resultCollector =
            createPacketCollector(new PacketIDFilter(heartbeat.getPacketID()));
        try {

            // Send the heartbeat
            sendPacket(heartbeat);
            
        }catch(RuntimeException re)
        {
        	Logger2.info("XMPPConnection sendHeartbeat RuntimeException:" + re.getMessage());
        	resultCollector.cancel();
        	return false;
        }catch(Exception e)
        {
        	Logger2.info("XMPPConnection sendHeartbeat Exception:" + e.getMessage());
        	resultCollector.cancel();
        	return false;
        }catch(Throwable t)
        {
        	Logger2.info("XMPPConnection sendHeartbeat Throwable:" + t.getMessage());
        	resultCollector.cancel();
        	return false;
        }

        IQ ret = (IQ) resultCollector.nextResult(SmackConfiguration.getPacketReplyTimeout());

        boolean result = false;
        if (ret == null) {
        	Logger2.info("XMPPConnection sendHeartbeat response == null");
        }else {
            if (ret.getType() == IQ.Type.ERROR) {
            	Logger2.info("XMPPConnection sendHeartbeat response error:" + ((IQ)ret).getError());
            }else {
                if (ret.getType() == IQ.Type.RESULT) {
                	result = true;
                }
            }
        }
        
        resultCollector.cancel();
        return result;
    }

    public synchronized String register(JSONObject regInfo, String apiVersion) throws XMPPException {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to server.");
        }

        Registration reg = new Registration();
        reg.setContent(regInfo instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)regInfo) : regInfo.toString());
        reg.setVersion(apiVersion);

        PacketCollector resultCollector = createPacketCollector(new PacketIDFilter(reg.getPacketID()));
        sendPacket(reg);
        
        String clientId = "";
        
        IQ ret = (IQ) resultCollector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        
        if (ret == null){
        	Logger2.info("XMPPConnection register response == null");
        }
        
        else {
            if (ret.getType() == IQ.Type.ERROR) {
            	Logger2.info("XMPPConnection register response error:" + ((IQ)ret).getError());
                resultCollector.cancel();
                throw new XMPPException(ret.getError());
            }else {
                if (ret.getType() == IQ.Type.RESULT) {
                    if (ret instanceof Registration){
                    	clientId = ((Registration)ret).getClientId();
                    }
                }
            }
        }

        // Cancel the collector.
        resultCollector.cancel();

        return clientId;
    }

    public synchronized boolean unregister(JSONObject regInfo, String apiVersion) throws XMPPException {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to server.");
        }

        UnRegistration unreg = new UnRegistration();
        PacketCollector resultCollector;
        unreg.setVersion(apiVersion);
        unreg.setContent(regInfo);        
        resultCollector = createPacketCollector(new PacketIDFilter(unreg.getPacketID()));
        sendPacket(unreg);

        IQ ret = (IQ) resultCollector.nextResult(SmackConfiguration.getPacketReplyTimeout());

        boolean result = false;
        if (ret == null){
        	Logger2.info("XMPPConnection unregister response == null");
        }
        
        else {
            if (ret.getType() == IQ.Type.ERROR) {
            	Logger2.info("XMPPConnection unregister response error:" + ((IQ)ret).getError());
                resultCollector.cancel();
                throw new XMPPException(ret.getError());
            }else {
                if (ret.getType() == IQ.Type.RESULT) {
                    result = true;
                }
            }
        }

        // Cancel the collector.
        resultCollector.cancel();

        return result;
    }
    
    /**
     * Send tag list via the open XMPP socket.
     *
     * @return 0 on success, 20005 on failure.
     */
    public synchronized int setTag(JSONObject tags) {
        int result = 20005;
        if (!isConnected()) {
        	
        	Logger2.info("XMPPConnection setTag connected:" + connected);
        	
        	Logger2.info("XMPPConnection setTag result:" + result);
        	
        	return result;
        }

        Tagger tag = new Tagger();
        tag.setContent(tags instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)tags) : tags.toString());
        
        PacketCollector resultCollector =
            createPacketCollector(new PacketIDFilter(tag.getPacketID()));

        sendPacket(tag);
        
        IQ ret = (IQ) resultCollector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        
        if (ret == null){
        	Logger2.info("XMPPConnection setTag response == null");
        }else {
            if (ret.getType() == IQ.Type.ERROR) {
            	Logger2.info("XMPPConnection setTag response error:" + ((IQ)ret).getError());  	
            }else {
                if (ret.getType() == IQ.Type.RESULT) {
                	result = 0;
                }else{
                	result = 20005;
                }
            }
        }
        
        // Cancel the collector.
        resultCollector.cancel();
        
        Logger2.info("XMPPConnection setTag result:" + result);
        
        return result;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * Closes the connection: shuts down the packet reader and writer, then closes
     * the streams and the socket.
     */
    protected void shutdown() {
        synchronized (lock)
        {
            // Set that the user did not authenticate with the server.
            setWasAuthenticated(authenticated);
            authenticated = false;
            connected = false;
            try {
                if (this.packetReader != null) {
                    this.packetReader.shutdown();
                }
            } catch (Exception e) {
                Logger2.info("XMPPConnection shutdown()-->packetReader.shutdown(), Exception: " + e.getMessage());
            }
            try {
                if (this.packetWriter != null) {
                    this.packetWriter.shutdown();
                }
            } catch (Exception e) {
                Logger2.info("XMPPConnection shutdown()-->packetWriter.shutdown(), Exception: " + e.getMessage());
            }
            try {
    			Thread.sleep(150);
    		} catch (Exception e) {
    		}
            try {
                if (this.packetReader != null) {
                    this.packetReader.cleanup();
                    this.packetReader = null;
                }
            } catch (Exception e) {
                Logger2.info("XMPPConnection shutdown()-->packetReader.cleanup(), Exception: " + e.getMessage());
                this.packetReader = null;
            }
            try {
                if (this.packetWriter != null) {
                    this.packetWriter.cleanup();
                    this.packetWriter = null;
                }
            } catch (Exception e) {
                Logger2.info("XMPPConnection shutdown()-->packetWriter.cleanup(), Exception: " + e.getMessage());
                this.packetWriter = null;
            }

            try {
                if (this.reader != null) {
                    this.reader.close();
                    this.reader = null;
                }
            } catch (Throwable e) {
                this.reader = null;
            }

            try {
                if (this.writer != null) {
                    this.writer.close();
                    this.writer = null;
                }
            } catch (Throwable e) {
                this.writer = null;
            }

            try {
                // Close the socket.
                this.socket.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void disconnect() {
        // If not connected, ignore this request.
        if(this.packetReader == null || this.packetWriter == null) {
            return;
        }

        shutdown();
        
        wasAuthenticated = false;

    }

    /**
     * Sends the specified packet to the server.
     *
     * @param packet the packet to send.
     */
    @Override
    public void sendPacket(Packet packet) {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to server.");
        }
        if (packet == null) {
            throw new NullPointerException("Packet is null.");
        }
        
        if(packetWriter != null){
        	packetWriter.sendPacket(packet);
        }
    }

    /**
     * Opens a TCP connection to the host and port specified in the configuration
     * and then initializes the connection.
     * 
     * @param config the configuration for this connection.
     * @throws XMPPException if an error occurs while connecting to the server.
     */
    private void connectUsingConfiguration(ConnectionConfiguration config) throws XMPPException {
        String host = config.getHost();
        int port = config.getPort();
        
        try {
        	if (config.getSocketFactory() == null) {
                this.socket = new Socket(host, port);
            }
            else {
                this.socket = config.getSocketFactory().createSocket(host, port);
            }            
        }
        catch (UnknownHostException uhe) {
        	String errorMessage = "Could not connect to " + host + ":" + port + ".";
            throw new XMPPException(errorMessage, new XMPPError(XMPPError.Condition.remote_server_timeout,
                    errorMessage), uhe);
        }
        catch (IOException ioe) {
        	String errorMessage = "XMPPError connecting to " + host + ":" + port + ".";
        	throw new XMPPException(errorMessage, new XMPPError(XMPPError.Condition.remote_server_error,
                    errorMessage), ioe);
        }

        // Set the reader and writer instance variables
        initConnection();

    }
	
    /**
     * Initializes the connection by creating a packet reader and starting the
     * thread that will read all incoming packets and will process them.
     *
     * @throws XMPPException 
     */
    private void initConnection() throws XMPPException {
    	boolean  isFirstInit = false;
        // Set the reader and writer instance variables
		if (packetReader == null || packetWriter == null) {
			isFirstInit = true;
		}

        if (isFirstInit == false) {
        	usingCompression = false;
        }
        
        initReaderAndWriter();

        try {
            if (isFirstInit) {
                // Create the packet writer
                this.packetWriter = new PacketWriter(this);
            
                // Create the packet reader
    			this.packetReader = new PacketReader(this);
            } else {
                this.packetWriter.init();
                this.packetReader.init();
            }
        
            // Start the packet writer. This will open an XMPP stream to the server
            this.packetWriter.startup();

            // Start the packet reader
			this.packetReader.startup();
            connected = true;
            this.packetWriter.startKeepAliveProcess();
            if (isFirstInit) {
                // Notify listeners that a new connection was created
                for (ConnectionCreationListener listener : getConnectionCreationListeners()) {
                    listener.connectionCreated(this);
                }
            } else {
                if (!wasAuthenticated) {
                    this.packetReader.notifyReconnection();
                }
            }
        } catch (XMPPException ex) {
			
        		// An exception occurred in setting up the connection. Make sure we shutdown the
                // packet writer and reader and close the socket.
                if (packetWriter != null) {
                    try {
                        packetWriter.shutdown();
                    } catch (Throwable ignore) {
					}
                    packetWriter = null;
                }
                if (packetReader != null) {
                    try {
                        packetReader.shutdown();
                    } catch (Throwable ignore) {
					}
                    packetReader = null;
                }
                if (this.reader != null) {
                    try {
                        this.reader.close();
                    } catch (Throwable ignore) { 
					}
                    this.reader = null;
                }
                if (this.writer != null) {
                    try {
                        this.writer.close();
                    } catch (Throwable ignore) { 
					}
                    this.writer = null;
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception e) { }
                    socket = null;
                }
                this.setWasAuthenticated(authenticated);
                authenticated = false;

                connected = false;
            
            throw ex;
        }
    }

    private void initReaderAndWriter() throws XMPPException {
        try {
            if (usingCompression) {
                try {
                    Class zoutClass = Class.forName("com.jcraft.jzlib.j");
                    Constructor constructor = zoutClass.getConstructor(new Class[]{OutputStream.class, Integer.TYPE});
                    Object out = constructor.newInstance(new Object[]{socket.getOutputStream(), Integer.valueOf(9)});
                    Method method = zoutClass.getMethod("setFlushMode", new Class[]{Integer.TYPE});
                    method.invoke(out, new Object[]{Integer.valueOf(2)});
                    this.writer = new BufferedWriter(new OutputStreamWriter((OutputStream) out, "UTF-8"));
                    Class zinClass = Class.forName("com.jcraft.jzlib.i");
                    constructor = zinClass.getConstructor(new Class[]{InputStream.class});
                    Object in = constructor.newInstance(new Object[]{socket.getInputStream()});
                    method = zinClass.getMethod("setFlushMode", new Class[]{Integer.TYPE});
                    method.invoke(in, new Object[]{Integer.valueOf(2)});
                    this.reader = new BufferedReader(new InputStreamReader((InputStream) in, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    this.reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    this.writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
                }
            } else {
                this.reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                this.writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
            }
        } catch (IOException ioe) {
            throw new XMPPException(
                    "XMPPError establishing connection with server.",
                    new XMPPError(XMPPError.Condition.remote_server_error,
                            "XMPPError establishing connection with server."),
                    ioe);
        }
    }

    /**
     * The server has offered TLS. Reports an error if the server requires TLS but the
     * configuration disables it; otherwise requests TLS unless it is disabled.
     */
    void startTLSReceived(boolean required) {
        if (required && config.getSecurityMode() ==
                ConnectionConfiguration.SecurityMode.disabled) {
        	packetReader.notifyConnectionError(new IllegalStateException(
                    "TLS required by server but not allowed by connection configuration"));
            return;
        }

        if (config.getSecurityMode() == ConnectionConfiguration.SecurityMode.disabled) {
            return;
        }
        
        try {
      	  writer.write("<starttls xmlns=\"urn:ietf:params:xml:ns:xmpp-tls\"/>");
  		  writer.flush();
   
        }
        catch (IOException e) {
        	packetReader.notifyConnectionError(e);
        }
    }

    void setAvailableCompressionMethods(Collection<String> methods) {
        compressionMethods = methods;
    }

    private boolean hasAvailableCompressionMethod(String method) {
        return compressionMethods != null && compressionMethods.contains(method);
    }

    @Override
    public boolean isUsingCompression() {
        return usingCompression;
    }

    /**
     * Starts using stream compression that will compress network traffic.<p>
     *
     * Stream compression has to have been previously offered by the server. Currently only
     * the zlib method is supported. Stream compression negotiation has to be done
     * before authentication took place.<p>
     *
     * Note: to use stream compression the smackx.jar file has to be present in the classpath.
     * 
     * @return true if stream compression negotiation was successful.
     */
    private boolean useCompression() {
        if (authenticated) {
            throw new IllegalStateException("Compression should be negotiated before authentication.");
        }

        // If stream compression was offered by the server and we want to use
        // compression then send compression request to the server
        try {
            Class.forName("com.jcraft.jzlib.j");
        }
        catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot use compression. Add smackx.jar to the classpath");
        }
        
        if (hasAvailableCompressionMethod("zlib")) {
        	
        	requestStreamCompression();      	
        	
            // Wait until compression is being used or a timeout happened
            synchronized (this) {
                try {
                    this.wait(SmackConfiguration.getPacketReplyTimeout()*5);
                }
                catch (InterruptedException e) {
                }
            }
            return usingCompression;
        }
        return false;
    }

    private void requestStreamCompression() {
  	  try {
      	  writer.write("<compress xmlns='http://jabber.org/protocol/compress'>");
      	  writer.write("<method>zlib</method></compress>");
  		  writer.flush();
        }
        catch (IOException e) {
        	packetReader.notifyConnectionError(e);
        }      
    }

    void startStreamCompression() throws Exception {
        // Switch to compressed streams
    	usingCompression = true;
    	// Initialize the reader and writer with the compressed version
        initReaderAndWriter();
        
        // Set the new writer (use stream compression) to the packet writer
        packetWriter.setWriter(writer);

        // Send a new opening stream to the server
        packetWriter.openStream();
        // Notify that compression is being used
        synchronized (this) {
            this.notify();
        }
    }

    void streamCompressionDenied() {
        // Wake up the thread waiting for the compression result
        synchronized (this) {
            this.notify();
        }
    }

    @Override
    public void connect() throws XMPPException {
        // Establishes the TCP connection to the server and does the initial
        // communication with the server
        connectUsingConfiguration(config);

        if (connected) {
            if (wasAuthenticated) {
                try {
                    login(config.getLoginInfo(),
                            config.getSdkVersion(),
                            config.getClientId(),
                            config.getResource());

                    // Notify listeners of the reconnection
                    packetReader.notifyReconnection();
                }
                catch (XMPPException e) {
                }
            }
        }
    }

    /**
     * Records that the connection was authenticated; once set, the flag is not cleared here.
     */
    private void setWasAuthenticated(boolean wasAuthenticated) {
        if (!this.wasAuthenticated) {
            this.wasAuthenticated = wasAuthenticated;
        }
    }
}
