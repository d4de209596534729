/*
 * Contract for stored push state: registered apps looked up by app id, alias and topic checks,
 * accessors for the token, app id, alias, message id, timestamp, retry count and status, saving a
 * message, and a clear operation.
 */
package com.zenvevo.push.library.core.connection;

import com.zenvevo.push.library.core.model.PushMsg;
import com.zenvevo.push.library.core.prefs.AppRegistry;

public interface PushRepository {
    boolean hasAlias(String alias);

    boolean hasTopic(String alias);

    AppRegistry.AppModel findApp(String appId);

    boolean saveApp(AppRegistry.AppModel model);

    void setAlias(String alias);

    String getToken();

    int getRetryCount();

    void clear();

    boolean isDeliveryPending();

    String getAppId();

    String getAlias();

    long getTimestamp();

    void setTimestamp(long val);

    String getMsgId();

    boolean saveMsg(PushMsg model);

    void setStatus(int status);

    void setAppId(String appId);

}
