package com.tencent.assistant.activity.item;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;

/** A game page's picture, with the page, position and slot its clicks are counted under. */
public class GameImageView extends TXImageView {
    int statPageId;
    int statPosition;
    int statSlot;

    public GameImageView(Context context) {
        super(context);
    }

    public GameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatParams(int pageId, int position, int slot) {
        this.statPageId = pageId;
        this.statPosition = position;
        this.statSlot = slot;
    }
}
