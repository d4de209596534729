package com.zenlalio.android.coolmart;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * The manifest's TinkerMainApplication, created as in the app's main process (see AppProcess).
 * As on Android, the platform's default hostname verifier checks the certificate's names (the JVM's
 * default refuses every host), since MainApplication's OkHttp client defers to it.
 */
public class MainProcessApplication extends TinkerMainApplication {
    static {
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }

    {
        AppProcess.nameMainProcess();
    }
}
