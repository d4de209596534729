/*
 * Server reply to setting a topic, carrying the topic and app id.
 */
package com.zenvevo.push.library.core.model;

public class SetTopicRsp extends ServerCommand {
    public String Topic;
    public String AppID;
}
