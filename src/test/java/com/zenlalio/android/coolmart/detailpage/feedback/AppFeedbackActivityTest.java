package com.zenlalio.android.coolmart.detailpage.feedback;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.server.FeedbackApi;
import stubs.server.StubServerRule;

/**
 * App feedback: the types come from the stand-in; submit stays off while the description is empty (the
 * code's check); with a type, a photo and a description the screenshot is uploaded and the feedback sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class AppFeedbackActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void submitNeedsADescriptionThenSendsTheFeedback() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFeedbackActivity.class)
                .putExtra("appName", "连连看大师").putExtra("packageName", "com.standin.game.linkup")
                .putExtra("appVersion", "10").putExtra("versionName", "1.0.0").putExtra("from", "test");
        AppFeedbackActivity activity = Robolectric.buildActivity(AppFeedbackActivity.class, intent).setup().get();
        RecyclerView types = activity.findViewById(R.id.feedback_type_list);
        waitFor(() -> types.getAdapter().getItemCount() == 5);

        types.measure(0, 0);
        types.layout(0, 0, 1080, 1000);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        File photo = new File(activity.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getAbsolutePath());
        RecyclerView photoList = activity.findViewById(R.id.feedback_photo_list);
        photoList.measure(0, 0);
        photoList.layout(0, 0, 1080, 400);
        photoList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedback_photo_image).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(3, picker.getIntExtra("MAX_COUNT", 0));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        Button submit = activity.findViewById(R.id.feedback_submit_button);
        assertFalse("empty description keeps submit off", submit.isEnabled());

        ((EditText) activity.findViewById(R.id.feedback_editText)).setText("下载到一半就失败");
        waitFor(submit::isEnabled);
        int before = FeedbackApi.SUBMITTED.size();
        submit.performClick();
        waitFor(() -> FeedbackApi.SUBMITTED.size() > before);
        assertTrue(FeedbackApi.SUBMITTED.get(before).contains("下载到一半就失败"));
        String thanks = activity.getString(R.string.feedback_toast_is_success_content);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && thanks.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
