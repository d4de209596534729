package com.tencent.assistant.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

/**
 * A tab of a BottomTabHost: its tag, its indicator (a TabView with label and icons) and its content,
 * an activity started in the host's LocalActivityManager under the tag.
 */
public class BottomTabHost$TabSpec {
    private final BottomTabHost host;
    private final String tag;
    Indicator indicator;
    Content content;

    BottomTabHost$TabSpec(BottomTabHost host, String tag) {
        this.host = host;
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    /** The indicator shows icon while the tab is not selected and selectedIcon (when given) while it is. */
    public BottomTabHost$TabSpec setIndicator(CharSequence label, Drawable icon, Drawable selectedIcon) {
        this.indicator = new Indicator(label, icon, selectedIcon);
        return this;
    }

    public BottomTabHost$TabSpec setContent(Intent intent) {
        this.content = new Content(intent);
        return this;
    }

    final class Indicator {
        private final CharSequence label;
        private final Drawable icon;
        private final Drawable selectedIcon;

        Indicator(CharSequence label, Drawable icon, Drawable selectedIcon) {
            this.label = label;
            this.icon = icon;
            this.selectedIcon = selectedIcon;
        }

        View createIndicatorView() {
            TabView view = new TabView(BottomTabHost$TabSpec.this.host.getContext());
            view.setIndicator(this.label, this.icon, this.selectedIcon);
            return view;
        }
    }

    /** The tab's activity; its window's view is hidden while another tab is shown. */
    final class Content {
        private final Intent intent;
        private View launchedView;

        Content(Intent intent) {
            this.intent = intent;
        }

        View getContentView(int activityState) {
            if (BottomTabHost$TabSpec.this.host.activityManager == null) {
                throw new IllegalStateException("Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
            }
            Window window = BottomTabHost$TabSpec.this.host.activityManager.startActivity(BottomTabHost$TabSpec.this.tag, this.intent);
            View view = window != null ? window.getDecorView() : null;
            if (this.launchedView != view && this.launchedView != null && this.launchedView.getParent() != null) {
                BottomTabHost$TabSpec.this.host.tabContent.removeView(this.launchedView);
            }
            this.launchedView = view;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                view.setFocusableInTouchMode(true);
            }
            return view;
        }

        void tabClosed() {
            if (this.launchedView != null) {
                this.launchedView.setVisibility(View.GONE);
            }
        }
    }
}
