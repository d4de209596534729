// Robolectric's ShadowActivity answers getParent() from a field of its own that nothing sets, so an activity that an
// ActivityGroup (LocalActivityManager) starts has no parent under Robolectric, while on a device the framework hands
// it its group. Registered in robolectric.properties, this shadow answers the parent the framework gave the activity.
package stubs.start;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@Implements(Activity.class)
public class ActivityGroupParentShadow extends ShadowActivity {
    @Implementation
    @Override
    protected Activity getParent() {
        Activity set = super.getParent();
        if (set != null) {
            return set;
        }
        try {
            Field parent = Activity.class.getDeclaredField("mParent");
            parent.setAccessible(true);
            return (Activity) parent.get(realActivity);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
