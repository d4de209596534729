package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Request extends JceStruct {
    static byte[] cache_body = new byte[]{0};
    public String cmd = "";
    public byte[] body = null;

    public Request() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.cmd != null) {
            os.write(this.cmd, 0);
        }
        if (this.body != null) {
            os.write(this.body, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.cmd = is.readString(0, true);
        this.body = is.read(cache_body, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.cmd, "cmd");
        d.display(this.body, "body");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.cmd, true);
        d.displaySimple(this.body, false);
    }
}
