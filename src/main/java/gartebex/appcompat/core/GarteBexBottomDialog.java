/*
 * Bottom-anchored variant of GarteBexDialog; getInnerLayoutId is final, so subclasses always use
 * bottom_alert_dialog as the inner layout, while getImplLayoutId returns 0.
 */
package gartebex.appcompat.core;

import com.miraro.appdata.py;

import gartebex.appcompat.R;

public class GarteBexBottomDialog extends GarteBexDialog
{
    @Override
    protected final int getInnerLayoutId() {
        return R.layout.bottom_alert_dialog;
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        throw null;
    }

    @Override
    protected py getDialogAnimator() {
        return null;
    }
}
