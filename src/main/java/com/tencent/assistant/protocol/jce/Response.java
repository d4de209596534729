package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Response extends JceStruct {
    static byte[] cache_body = new byte[]{0};
    public int ret = 0;
    public byte[] body = null;

    public Response() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        if (this.body != null) {
            os.write(this.body, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.body = is.read(cache_body, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.ret, "ret");
        d.display(this.body, "body");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.ret, true);
        d.displaySimple(this.body, false);
    }
}
