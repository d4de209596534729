package com.zenlalio.android.coolmart.user;

import android.net.Uri;

public class UserMsgContract {  
  
    /**
     * Content URI for the user_msg table under the com.zenlalio.android.coolmart authority.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.zenlalio.android.coolmart/user_msg");
  
}
