package com.zenlalio.android.coolmart.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

public class LoadHelper {

    private FrameLayout rootLayout = null;

    /**
     * Wraps the given content view in the load helper layout.
     * 
     * @param content view placed as the first child of the wrapper
     */
    protected void attachLoadHelper(View content) {
        inflateWrapper(R.layout.load_helper_view, content);
    }

    private void inflateWrapper(int loadHelperId, View content) {
        // With no parent at inflate time, the wrapper's own layout_ attributes are not applied.
        rootLayout = (FrameLayout) ResourceUtils.getInflater().inflate(loadHelperId, null);
        // Index 0 puts the content below the wrapper's other children, since FrameLayout draws
        // later children on top.
        rootLayout.addView(content, 0);
    }

    /**
     * Returns null until attachLoadHelper has been called.
     */
    public View getRootView() {
        return rootLayout;
    }
}
