/*
 * Describes one download requested from an ad: its URL, an expiration time, a random uuid, a hash
 * of the URL, a name, and an AdData attached as extra. The constructor fills every field, and the
 * name defaults to a hash of the uuid unless a caller sets one.
 */
package com.zendalia.wanka.ssp.base.core.download.model;

import android.text.TextUtils;

import com.zendalia.wanka.ssp.base.core.ad.request.model.AdData;
import com.zendalia.wanka.ssp.base.util.HashUtil;

import java.util.UUID;

public class DownloadRequest {

    private String uuid;
    private String hash;
    private String name;
    private long expirationTime;
    private String url;
    /**
     * Public and non-final, so callers may replace the AdData created in the constructor.
     */
    public AdData extra;

    public DownloadRequest(String url, long expirationTime) {
        // The uuid must be set before setName(null), which hashes it for the default name;
        // swapping these lines would hash a null uuid.
        setUuid(UUID.randomUUID().toString());
        setUrl(url);
        setName(null);
        // Derived from the URL, so two requests for the same URL share a hash while their uuids
        // differ.
        setHash(HashUtil.hash(url));
        setExpirationTime(expirationTime);
        extra = new AdData();
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    // Falls back to a hash of the uuid when no name is given
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        } else {
            this.name = HashUtil.hash(uuid);
        }
    }
}
