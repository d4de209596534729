package com.zenlalio.android.coolmart.coupons;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.SignIn;
import com.zenlalio.android.coolmart.ui.loadmorerecycler.LoadMoreRecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The user's coupons: signed out there are none (empty state); signed in the usable coupon from the stand-in
 * is listed, and its detail page shows amounts and terms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class CouponsListActivityTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    private static Intent list(int expired) {
        return new Intent(RuntimeEnvironment.getApplication(), CouponsListActivity.class)
                .putExtra("isExpire", expired).putExtra("title", "优惠券").putExtra("from", "test");
    }

    @Test
    public void signedOutShowsTheEmptyState() throws Exception {
        com.miraro.appdata.AccountTokenManager.getInstance().clearToken();
        CouponsListActivity activity = Robolectric.buildActivity(CouponsListActivity.class, list(0)).setup().get();
        waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signedInListsTheUsableCouponAndOpensItsDetail() throws Exception {
        SignIn.signIn();
        CouponsListActivity activity = Robolectric.buildActivity(CouponsListActivity.class, list(0)).setup().get();
        RecyclerView list = ((LoadMoreRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() >= 3); // header, a coupon, footer
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View card = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && card == null; i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && h.itemView.findViewById(R.id.coupon_item_name) != null) {
                card = h.itemView;
            }
        }
        assertEquals("连连看大师满10减5", ((TextView) card.findViewById(R.id.coupon_item_name)).getText().toString());
        card.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        CouponsDetailActivity page = Robolectric.buildActivity(CouponsDetailActivity.class, detail).setup().get();
        assertEquals("5", ((TextView) page.findViewById(R.id.discount_amount_text)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.work_term_text)).getText().toString().contains("2027.01.31"));
    }
}
