/*
 * Builds a search title bar from one layout: a search input, a search icon, a back area and a
 * cancel area on the title-colour background. Callers hand in listeners through the setter
 * methods; each goes to one child view and is skipped when that view was not found. The input
 * starts with SearchInputClickListener as its click handler until setInputClickListener replaces
 * it.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmart.R;

public class SearchTitleView extends LinearLayout {
    private View cancelLayout;
    EditText inputEdit;
    private Context context;
    private View backLayout;
    /**
     * Built with this view and set on the input in initViews.
     */
    private View.OnClickListener inputClickListener = new SearchInputClickListener(this);
    private ImageView searchIcon;

    public View getCancelLayout() {
        return this.cancelLayout;
    }

    public EditText getInputEdit() {
        return this.inputEdit;
    }

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout to this bar and returns the bar itself.
        View v = LayoutInflater.from(this.context).inflate(R.layout.search_navigation_layout, this);
        this.inputEdit = ((EditText)v.findViewById(R.id.input_img));
        this.inputEdit.setOnClickListener(this.inputClickListener);
        this.searchIcon = ((ImageView)v.findViewById(R.id.search_layout));
        this.backLayout = v.findViewById(R.id.back_layout);
        this.cancelLayout = v.findViewById(R.id.cancel_layout);
        this.setBackgroundResource(R.color.title_backgroud_color);
    }

    /**
     * Key events are listened for on the input field rather than on this layout, so a listener set
     * here sees keys typed into the search box.
     */
    public void setOnKeyListener(OnKeyListener listener) {
        this.inputEdit.setOnKeyListener(listener);
    }

    public void setSearchIconListener(OnClickListener listener) {
        if(this.searchIcon != null) {
            this.searchIcon.setOnClickListener(listener);
        }
    }

    public void setBackListener(OnClickListener listener) {
        if(this.backLayout != null) {
            this.backLayout.setOnClickListener(listener);
        }
    }

    /**
     * Watchers add up: each call adds one more to the input.
     */
    public void addInputWatcher(TextWatcher textWatcher) {
        if(this.inputEdit != null) {
            this.inputEdit.addTextChangedListener(textWatcher);
        }
    }

    /**
     * A view holds one click listener, so this replaces the default input listener.
     */
    public void setInputClickListener(OnClickListener listener) {
        if(this.inputEdit != null) {
            this.inputEdit.setOnClickListener(listener);
        }
    }

    public void setCancelListener(OnClickListener listener) {
        if(this.cancelLayout != null) {
            this.cancelLayout.setOnClickListener(listener);
        }
    }
}
