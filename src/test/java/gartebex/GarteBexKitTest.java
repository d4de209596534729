package gartebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;


import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import gartebex.appcompat.widget.VerifyEditText;
import gartebex.utils.exposure.ExposureFilter;
import gartebex.utils.exposure.ExposureFilterKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The UI kit: the phone field, and the exposure filter of a lifecycle owner. */
@RunWith(RobolectricTestRunner.class)
public class GarteBexKitTest {
    @Test
    public void verifyEditTextTakesOnlyAPhoneNumber() {
        VerifyEditText field = new VerifyEditText(RuntimeEnvironment.getApplication(), null);
        field.getText().append("2");
        assertEquals("", field.getText().toString());
        field.getText().append("1380013");

        field.getText().append("80009");
        assertEquals("1380013", field.getText().toString());
        field.getText().append("8000");
        assertEquals("13800138000", field.getText().toString());
    }

    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void exposureFilterLetsAKeyThroughOncePerIntervalUntilItsOwnerDies() {
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        ExposureFilter filter = ExposureFilterKt.exposureFilter(owner);
        assertTrue(filter.shouldExpose(1, 60000));
        assertFalse(filter.shouldExpose(1, 60000));
        assertTrue(filter.shouldExpose(2, 60000));
        assertTrue(filter.shouldExpose(1, 0));

        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        ExposureFilter next = ExposureFilterKt.exposureFilter(owner);
        assertNotSame(filter, next);
        assertTrue(next.shouldExpose(2, 60000));
    }
}
