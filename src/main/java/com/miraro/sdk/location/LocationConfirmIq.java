/*
 * Builds the child XML for a Smack IQ: a query element in the statis:pushcmd:loc:confirm namespace
 * that wraps the set content verbatim, or "null" if content was never set.
 */
package com.miraro.sdk.location;

import org.jivesoftware.smack.packet.IQ;

public class LocationConfirmIq extends IQ{
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<query xmlns=\"").append("statis:pushcmd:loc:confirm").append("\">");
        buf.append(content);
        buf.append("</query>");
        return buf.toString();
    }
}
