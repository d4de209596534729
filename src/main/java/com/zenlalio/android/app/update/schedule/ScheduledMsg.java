/*
 * Queue entry: a message id and an absolute trigger time in epoch milliseconds.
 */
package com.zenlalio.android.app.update.schedule;

public class ScheduledMsg {

    public int id;
    public Long triggerTime;
}
