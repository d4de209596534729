/*
 * Body of a one-button dialog: an inflated layout with an optional title, a scrollable message and
 * a single positive button. Callers fill it through updateContent and setPositiveButton, which
 * both keep the existing text when given an empty string.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

public class OneButtonDialogView extends RelativeLayout {
    private LayoutInflater inflater;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;

    public OneButtonDialogView(Context context) {
        // Delegates with a null attribute set, so both constructors share the same inflation.
        this(context, null);
    }

    public OneButtonDialogView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        this.inflater.inflate(R.layout.dialog_1button, this);
        this.titleView = (TextView) findViewById(R.id.title);
        this.messageView = (TextView) findViewById(R.id.msg);
        // The scrolling movement method lets a long message scroll inside its own TextView.
        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.positiveButton = (Button) findViewById(R.id.positive_btn);
    }

    /**
     * showTitle controls only visibility. A null or empty title leaves the earlier text in place,
     * and a null or empty message likewise changes nothing.
     */
    public void updateContent(boolean showTitle, String title, String message) {
        if (showTitle) {
            this.titleView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            this.messageView.setText(message);
        }
    }

    public void setPositiveButton(String label, OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(label)) {
            this.positiveButton.setText(label);
        }
        // A null listener keeps any listener set earlier instead of clearing it.
        if (onClickListener != null) {
            this.positiveButton.setOnClickListener(onClickListener);
        }
    }
}
