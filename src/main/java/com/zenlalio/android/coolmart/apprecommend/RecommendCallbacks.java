package com.zenlalio.android.coolmart.apprecommend;

import com.zenlalio.android.coolmart.beans.FirstEntryRecomBean;

public interface RecommendCallbacks {
   /**
    * Receives the outcome of loadFirstEntryRecom.
    */
   interface LoadCallback {
      void onSuccess(FirstEntryRecomBean data);
      void onError(Exception error);
   }
}
