/*
 * Holds a return code and a string-to-string map, exchanged as Jce tags 0 and 1. The return code
 * is required and always written. The map is optional and is skipped on write when null. On its
 * first call, readFrom creates a shared one-entry prototype map so the reader knows that both keys
 * and values are strings.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetChannelConfigResponse extends JceStruct implements Cloneable {

    /**
     * Shared by all instances and null until the first readFrom.
     */
    static Map<String, String> cache_cfg;
    public int returnCode = 0;
    public Map<String, String> cfg = null;

    public GetChannelConfigResponse() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetChannelConfigResponse getChannelConfigResponse = (GetChannelConfigResponse) obj;
        return JceUtil.equals(this.returnCode, getChannelConfigResponse.returnCode) && JceUtil.equals(this.cfg, getChannelConfigResponse.cfg);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return (GetChannelConfigResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.returnCode, 0);
        // A null cfg is left out instead of being written, which the optional read of tag 1
        // tolerates.
        if (this.cfg != null) {
            jceOutputStream.write(this.cfg, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Required; the current returnCode only serves as the typed default for the read.
        this.returnCode = jceInputStream.read(this.returnCode, 0, true);
        if (cache_cfg == null) {
            cache_cfg = new HashMap<>();
            // The single entry only gives the reader the key and value types.
            cache_cfg.put("", "");
        }
        this.cfg = (Map) jceInputStream.read(cache_cfg, 1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // returnCode is printed under the label ret.
        jceDisplayer.display(this.returnCode, "ret");
        jceDisplayer.display(this.cfg, "cfg");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.returnCode, true);
        jceDisplayer.displaySimple(this.cfg, false);
    }
}
