package qd.tencent.assistant.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** A game tab quality card's cover with a video: plays the game's video in a player on the device. */
class CardIconClickListener2 implements View.OnClickListener {
    private final GameTabRecommendAdapter adapter;
    private final SimpleAppModel model;

    CardIconClickListener2(GameTabRecommendAdapter adapter, SimpleAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(this.model.videoUrl), "video/*");
        if (intent.resolveActivity(this.adapter.context.getPackageManager()) != null) {
            this.adapter.context.startActivity(intent);
        }
    }
}
