package gartebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import gartebex.appcompat.ExampleActivity;
import gartebex.appcompat.R;
import gartebex.appcompat.widget.VerifyEditText;
import gartebex.utils.exposure.ExposureFilter;
import gartebex.utils.exposure.ExposureFilterKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zenlalio.android.coolmart.ScreenTests;

import java.time.Duration;

/** The UI kit: the phone field, the exposure filter of a lifecycle owner, and the kit's example screen. */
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

    /** The example screen once its panels have opened and it has been drawn. */
    private static Activity openExample() {
        Activity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = example.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return example;
    }

    @Test
    public void theExampleShowsTheKitsControls() {
        Activity example = openExample();
        View screen = example.getWindow().getDecorView();
        for (int id : new int[]{R.id.gartebex_progress, R.id.gartebex_progress_horizontal, R.id.gartebex_smart_text}) {
            assertTrue(example.findViewById(id).isShown());
        }
        // both drag panels are open: scrolled up by their content's height
        for (int id : new int[]{R.id.gartebex_drag, R.id.gartebex_smart_drag}) {
            ViewGroup drag = example.findViewById(id);
            assertTrue(drag.getScrollY() > 0 && drag.getScrollY() == drag.getChildAt(0).getHeight());
        }
        // the drop-down popup shows its item under its button
        View popup = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            popup = root.isShown() && root != screen ? root : popup;
        }
        assertEquals("[下拉菜单项]", ScreenTests.texts(popup).toString());

        EditText regex = example.findViewById(R.id.gartebex_regex);
        regex.getText().append("ab").append("C");
        assertEquals("ab", regex.getText().toString());
        VerifyEditText verify = example.findViewById(R.id.gartebex_verify);
        verify.getText().append("13800138000");
        // a tap on its 获取验证码 at the field's end sends the number
        verify.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                verify.getWidth() - verify.getPaddingEnd() - 1, 10, 0));
        assertEquals("验证码已发送至 13800138000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExamplesSmartPanelTakesATapOnceOpen() {
        Activity example = openExample();
        boolean[] clicked = {false};
        ViewGroup smart = example.findViewById(R.id.gartebex_smart_drag);
        smart.setOnClickListener(v -> clicked[0] = true);
        // a tap beside its content
        smart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2, 0));
        smart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 2, 0));
        assertTrue(clicked[0]);
    }
}
