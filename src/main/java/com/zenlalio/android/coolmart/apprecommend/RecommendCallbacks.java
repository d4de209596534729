/*
 * Receives the outcome of a first-entry recommendation load: the parsed bean on success, or the
 * exception on failure.
 */
package com.zenlalio.android.coolmart.apprecommend;

import com.zenlalio.android.coolmart.beans.FirstEntryRecommendBean;

public interface RecommendCallbacks {
   interface LoadCallback {
      void onSuccess(FirstEntryRecommendBean data);
      void onError(Exception error);
   }
}
