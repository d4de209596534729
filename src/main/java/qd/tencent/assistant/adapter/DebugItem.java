package qd.tencent.assistant.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import qd.tencent.assistant.component.DebugInputView;

/**
 * One row of the debug screen: its title, the action its button runs, and the input parameters
 * (name to default value) the row asks for; inputView is the row's input view while it is shown.
 */
public class DebugItem {
    public String title;
    public View.OnClickListener clickListener;
    public Map params;
    public DebugInputView inputView;
    DebugAdapter adapter;

    public DebugItem(String title, View.OnClickListener clickListener) {
        this(title, clickListener, null);
    }

    public DebugItem(String title, View.OnClickListener clickListener, Map params) {
        this.title = title;
        this.clickListener = clickListener;
        this.params = params;
    }

    public void setAdapter(DebugAdapter adapter) {
        this.adapter = adapter;
    }

    /** What was typed in the row of that action (empty when the row has no input or is not shown). */
    public static Map getParams(DebugAdapter adapter, View.OnClickListener action) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            DebugItem item = (DebugItem) adapter.getItem(i);
            if (item.clickListener == action && item.inputView != null) {
                return item.inputView.getParams();
            }
        }
        return new HashMap();
    }
}
