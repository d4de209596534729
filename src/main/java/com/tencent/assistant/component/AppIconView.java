package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.zenlalio.android.coolmart.R;

/** An app's icon in a list row, fetched from its icon url over the default picture. */
public class AppIconView extends TXImageView {
    public AppIconView(Context context) {
        super(context);
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppInfo(SimpleAppModel model, StatInfo statInfo, long listPosition) {
        updateImageView(model.iconUrl, R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_ICON);
    }
}
