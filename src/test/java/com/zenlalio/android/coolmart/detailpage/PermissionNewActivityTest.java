package com.zenlalio.android.coolmart.detailpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.PermissionCnBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The permission list of an app: one row per permission group, titled with the app's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class PermissionNewActivityTest {
    @Test
    public void showsEachPermissionGroup() {
        PermissionCnBean camera = new PermissionCnBean();
        camera.setPermissionTitle("相机");
        camera.setPermissionInfo(Arrays.asList("拍摄照片和视频"));
        PermissionCnBean storage = new PermissionCnBean();
        storage.setPermissionTitle("存储");
        storage.setPermissionInfo(Arrays.asList("读取存储卡内容", "修改或删除存储卡内容"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionNewActivity.class)
                .putExtra("appName", "连连看大师")
                .putExtra("permissions", new ArrayList<>(Arrays.asList(camera, storage)));
        PermissionNewActivity activity = Robolectric.buildActivity(PermissionNewActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.permissionLv);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("存储", ((PermissionCnBean) list.getAdapter().getItem(1)).getPermissionTitle());
    }
}
