package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Makes a banner page from its layout (the picture R.id.pic), one view per page. */
class BannerViewAdapter {
    private final LayoutInflater inflater;
    private final int layoutRes;
    private final ViewGroup root;

    BannerViewAdapter(Context context, int layoutRes, ViewGroup root) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.root = root;
    }

    View getItemView(int position) {
        return this.inflater.inflate(this.layoutRes, this.root, false);
    }
}
