package qd.tencent.assistant.adapter;

import com.tencent.assistant.manager.ErrorListener;
import com.tencent.assistant.utils.HandlerUtils;

/** After the cached pictures were dropped, the feed's cards are drawn again to load theirs anew. */
class CardDataListener implements ErrorListener {
    private final CompetitiveAdapter2 adapter;

    CardDataListener(CompetitiveAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError() {
        HandlerUtils.getMainHandler().post(new MainThreadRefresh(this.adapter));
    }
}
