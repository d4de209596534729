package com.zenlalio.android.coolmart.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.beans.home.Material;
import com.zenlalio.android.coolmart.beans.special.SpecialDetailBean;
import com.zenlalio.android.coolmart.beans.special.SpecialDetailEntity;
import com.zenlalio.android.coolmart.detailpage.AppDetailActivity;
import com.miraro.appdata.RouteParamsFactory;
import com.miraro.appdata.Router;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stubs.server.StubServerRule;

/**
 * The topic page, reached by the router (jump type "1"): its items page by page; a tap opens the app; a page of items
 * with their material goes through a Bundle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class SpecialDetailActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static Intent routed(String id) {
        Router.navigate(RuntimeEnvironment.getApplication(), RouteParamsFactory.getInstance().create("1", id, "周末休闲精选", "home.banner.1"));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsTheTopicAndOpensAnItem() {
        Intent intent = routed("301");
        assertEquals(SpecialDetailActivity.class.getName(), intent.getComponent().getClassName());
        SpecialDetailActivity activity = Robolectric.buildActivity(SpecialDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.common_recyclerview);
        // five items over two pages, plus the footers
        ScreenTests.waitFor(() -> ScreenTests.texts(list).contains("连线解压")
                && list.getAdapter().getItemCount() == 5 + 2);
        assertTrue(ScreenTests.texts(activity.findViewById(R.id.toobar_special)).contains("周末休闲精选"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("id"));
        assertEquals("com.standin.game.linkup", detail.getStringExtra("packageName"));
    }

    @Test
    public void offlineItShowsTheNetworkError() {
        ScreenTests.noNetwork();
        SpecialDetailActivity activity = Robolectric.buildActivity(SpecialDetailActivity.class, routed("301")).setup().get();
        assertTrue(ScreenTests.texts(activity.findViewById(R.id.lv_loading_special)).contains(activity.getString(R.string.disconnected)));
    }

    @Test
    public void aPageWithAnItemAndItsMaterialGoesThroughABundle() {
        Material material = new Material();
        material.setCover("http://img.example/cover.png");
        SpecialDetailBean item = new SpecialDetailBean();
        item.setStyleTitle("连线解压");
        item.setJumpType(1);
        item.setMaterial(material);
        SpecialDetailEntity page = new SpecialDetailEntity();
        page.setContent(Collections.singletonList(item));

        Bundle bundle = new Bundle();
        bundle.putSerializable("page", page);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(SpecialDetailEntity.class.getClassLoader());
        parcel.recycle();

        SpecialDetailBean back = ((SpecialDetailEntity) read.getSerializable("page")).getContent().get(0);
        assertEquals("连线解压", back.getStyleTitle());
        assertEquals(1, back.getJumpType());
        assertEquals("http://img.example/cover.png", back.getMaterial().getCover());
    }
}
