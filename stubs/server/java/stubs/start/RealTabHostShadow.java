// Stands in for Robolectric's own TabHost shadow (ShadowTabHost / ShadowTabSpec): that one keeps the tabs in a
// list, puts the indicators straight into the host and never fills the TabWidget or the tab content, and finds the
// TabWidget only through an Activity context. Registered in robolectric.properties, this empty shadow lets the
// framework's real TabHost and TabHost.TabSpec code run, as on a device.
package stubs.start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
