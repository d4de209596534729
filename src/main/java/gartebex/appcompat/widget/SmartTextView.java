/*
 * Collapses itself to GONE whenever it has no text and no compound drawable in any absolute or
 * relative slot, and becomes VISIBLE again as soon as either appears. Every text or drawable
 * setter, and the constructor, rechecks this.
 */
package gartebex.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 智能的TextView
 * 能够根据文本内容和drawables决定是否显示
 */
public final class SmartTextView extends AppCompatTextView {
    public SmartTextView(Context context, AttributeSet set) {
        this(context, set, android.R.attr.textViewStyle);
    }

    private boolean hasNoContent(){
        // Text alone is enough to show; only with empty text are both drawable arrays scanned for
        // a non-null entry.
        if(!TextUtils.isEmpty(getText()))return false;
        Drawable[] drawables = getCompoundDrawables();
        Drawable[] relDrawables = getCompoundDrawablesRelative();
        for (Drawable item : drawables){
            if(item != null)return false;
        }
        for(Drawable item : relDrawables){
            if(item != null)return false;
        }
        return true;
    }

    private void updateVisibility() {
        if(hasNoContent()){
            // setVisibility is called only on a change. With content, any other state, including
            // INVISIBLE set by a caller, is turned back to VISIBLE on the next update.
            if(getVisibility() != GONE) {
                setVisibility(GONE);
            }
        }else if(getVisibility() != VISIBLE){
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawables(start, top, end, bottom);
        updateVisibility();
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end,
                                             @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        updateVisibility();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        updateVisibility();
    }

    public SmartTextView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        updateVisibility();
    }
}
