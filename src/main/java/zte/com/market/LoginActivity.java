/*
 * Adds nothing to ChannelSplashActivity; creation is passed straight through to the inherited
 * splash screen.
 */
package zte.com.market;

import android.os.Bundle;

import qd.tencent.assistant.activity.ChannelSplashActivity;

public class LoginActivity extends ChannelSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
