package com.zenvevo.push.library.core.connection;

import com.zenvevo.push.library.core.model.Node;
import com.zenvevo.push.library.core.protocol.ProtocolParser;
import com.zenvevo.push.library.core.util.PushLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * The TCP connection to a node. A reader thread cuts the stream into frames (by their 4-byte
 * length), has ProtocolParser decode them and hands each result to the callback; when the stream
 * ends, onClosed runs.
 */
public class SocketTransport implements TransportChannel {
    private final Node node;
    private final ResultCallback callback;
    private final Runnable onClosed;
    private Socket socket;
    private OutputStream out;

    public SocketTransport(Node node, ResultCallback callback, Runnable onClosed) {
        this.node = node;
        this.callback = callback;
        this.onClosed = onClosed;
    }

    @Override
    public synchronized boolean isOpen() {
        return socket != null && !socket.isClosed();
    }

    @Override
    public void open() {
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(node.mHost, node.mPort), 15000);
            synchronized (this) {
                socket = s;
                out = s.getOutputStream();
            }
            Thread reader = new Thread(() -> read(s), "PushS.Reader");
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            PushLog.e("PushS.Transport", "connect " + node.mHost + ":" + node.mPort + " failed: " + e);
        }
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int length = in.readInt();
                if (length < 4) {
                    break;
                }
                byte[] frame = new byte[length];
                ByteBuffer.wrap(frame).putInt(length);
                in.readFully(frame, 4, length - 4);
                for (Object result : ProtocolParser.parse2(frame, node)) {
                    callback.onResult(result);
                }
            }
        } catch (IOException e) {
            PushLog.d("PushS.Transport", "connection ended: " + e);
        }
        synchronized (this) {
            if (socket != s) {
                return;
            }
            close();
        }
        onClosed.run();
    }

    @Override
    public synchronized boolean send(byte[] data) {
        if (out == null) {
            return false;
        }
        try {
            out.write(data);
            return true;
        } catch (IOException e) {
            PushLog.e("PushS.Transport", "send failed: " + e);
            return false;
        }
    }

    @Override
    public synchronized void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
        socket = null;
        out = null;
    }

    @Override
    public synchronized void flush() {
        try {
            if (out != null) {
                out.flush();
            }
        } catch (IOException e) {
            PushLog.e("PushS.Transport", "flush failed: " + e);
        }
    }
}
