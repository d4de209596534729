// Robolectric runs no SDK sandbox: Android 14's ActivityThread asks SdkSandboxActivityAuthority, through the system
// context and the package manager's sandbox package (neither of which Robolectric has), whether an activity it starts
// for an ActivityGroup (LocalActivityManager) is a sandbox activity. Registered in robolectric.properties, this shadow
// answers "no", as a device without sandboxed SDKs does, so tab activities start as on a device.
package stubs.start;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class SdkSandboxAuthorityShadow {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
