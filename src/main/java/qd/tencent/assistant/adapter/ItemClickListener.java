package qd.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

/** A game tab row: opens the game's detail page with the list's statistics (the row's slot). */
class ItemClickListener implements View.OnClickListener {
    final GameTabRecommendAdapter adapter;
    final SimpleAppModel model;
    final int position;

    ItemClickListener(GameTabRecommendAdapter adapter, SimpleAppModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(adapter.context, "com.tencent.assistant.activity.AppDetailActivity");
        intent.putExtra("simpleModeInfo", model);
        intent.putExtra("statInfo", new StatInfo(model.appId, adapter.scene, adapter.pageInfo.getSceneId(),
                adapter.getSlotId(position), adapter.pageInfo.getExtra()));
        if (intent.resolveActivity(adapter.context.getPackageManager()) != null) {
            adapter.context.startActivity(intent);
        }
    }
}
