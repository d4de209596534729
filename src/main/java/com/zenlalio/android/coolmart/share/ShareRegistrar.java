/*
 * Declares a single callback for registering share content.
 */
package com.zenlalio.android.coolmart.share;

import com.zenlalio.android.coolmart.share.a.ShareContent;

public interface ShareRegistrar {

	void register(ShareContent share);
}
