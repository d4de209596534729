package com.miraro.appdata;

import android.view.View;

/**
 * A tap on a list item: the view tapped, what it stands for (a URL, or "item"/"button") and the
 * item's position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, String clickValue, int position);
}
