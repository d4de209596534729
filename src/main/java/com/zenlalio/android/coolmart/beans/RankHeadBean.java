/*
 * Header row for a rank list, holding a theme icon key and the ranked items. It also has a static
 * helper that maps a key to a background drawable.
 */
package com.zenlalio.android.coolmart.beans;

import android.widget.ImageView;

import com.zenlalio.android.coolmart.R;

import java.util.List;

public class RankHeadBean extends ItemBean{
    private String viewType = "type_rankHeadBean";
    private String themeIcon;
    private List<RankItemBean> mList;

    public List<RankItemBean> getmList() {
        return mList;
    }

    public void setmList(List<RankItemBean> mList) {
        this.mList = mList;
    }

    public String getThemeIcon() {
        return themeIcon;
    }

    public void setThemeIcon(String themeIcon) {
        this.themeIcon = themeIcon;
    }

    @Override
    public String getViewType() {
        return viewType;
    }

    /**
     * Sets the background only for "new", "up" or "download", matched case-sensitively; any other
     * key leaves it unchanged. A null image returns at once, and a null key with a non-null image
     * throws NullPointerException from the string switch.
     */
    public static void setThemeViewIcon(ImageView image, String themeIcon){
        if(image != null) {
            switch (themeIcon) {
                case "new":
                    image.setBackgroundResource(R.drawable.rank_new_add);
                    break;
                case "up":
                    image.setBackgroundResource(R.drawable.rank_fast_up);
                    break;
                case "download":
                    image.setBackgroundResource(R.drawable.rank_down_load);
                    break;
                default:
                    break;
            }
        }
    }
}
