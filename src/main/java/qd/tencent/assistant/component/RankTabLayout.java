package qd.tencent.assistant.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.component.TotalTabLayout;

/** The tab row of the software and game tabs (recommend, categories, ranking) and of their category pages. */
public class RankTabLayout {
    private final TotalTabLayout tabLayout;

    public RankTabLayout(Context context, int[] titles) {
        tabLayout = new TotalTabLayout(context, titles);
        tabLayout.setTextSize(16.0F);
        tabLayout.getTabView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return tabLayout.getTabView();
    }

    /** A click on a tab; the clicked view's tag is its index. */
    public void setOnTabClickListener(View.OnClickListener listener) {
        tabLayout.setTabClickListener(listener);
    }

    public void setCurrentTab(int index) {
        tabLayout.setCurrentTab(index);
    }
}
