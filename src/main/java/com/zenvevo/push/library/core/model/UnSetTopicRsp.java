/*
 * Server reply to unsetting a topic, carrying the topic and app id.
 */
package com.zenvevo.push.library.core.model;

public class UnSetTopicRsp extends ServerCommand {
    public String Topic;
    public String AppID;
}
