package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The legacy permission list: each known permission with its label and description; none at all says so. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void knownPermissionsAreListedAndUnknownOnesSkipped() {
        PermissionInfo camera = new PermissionInfo();
        camera.name = "android.permission.CAMERA";
        camera.nonLocalizedLabel = "拍照";
        camera.nonLocalizedDescription = "使用摄像头拍摄照片和视频";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(camera);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putStringArrayListExtra("com.tencent.assistant.PERMISSION_LIST", new ArrayList<>(Arrays.asList("android.permission.CAMERA", "no.such.PERMISSION")));
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        LinearLayout rows = activity.findViewById(R.id.permission_detail_layout);
        assertEquals(2, rows.getChildCount());
        assertEquals("拍照", ((TextView) rows.getChildAt(0).findViewById(R.id.permission_title)).getText().toString());
        assertEquals("使用摄像头拍摄照片和视频", ((TextView) rows.getChildAt(0).findViewById(R.id.permission_detail)).getText().toString());

        PermissionActivity none = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        LinearLayout empty = none.findViewById(R.id.permission_detail_layout);
        assertEquals(1, empty.getChildCount());
        assertEquals(none.getString(R.string.no_any_premission), ((TextView) empty.getChildAt(0).findViewById(R.id.permission_title)).getText().toString());
    }
}
