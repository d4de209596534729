package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A page of one of the game area's lists; cmd is the list's GameCmd value (newest 504, QQ games 505/506 ...). */
public final class GetGameListRequest extends JceStruct {
    public int cmd = 0;
    public int pageNo = 0;
    public int pageSize = 0;

    public GetGameListRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.cmd, 0);
        os.write(this.pageNo, 1);
        os.write(this.pageSize, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.cmd = is.read(this.cmd, 0, true);
        this.pageNo = is.read(this.pageNo, 1, false);
        this.pageSize = is.read(this.pageSize, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.cmd, "cmd");
        d.display(this.pageNo, "pageNo");
        d.display(this.pageSize, "pageSize");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.cmd, true);
        d.displaySimple(this.pageNo, true);
        d.displaySimple(this.pageSize, false);
    }
}
