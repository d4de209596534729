/*
 * Shows one category row with an icon, a name and a divider, and makes the whole row clickable
 * once a category is bound. bindCategory loads the icon from the category's URL, or shows a fixed
 * default picture when there is none. The extra tag, category id and children come through
 * separate setters and are kept in package-visible fields; bindCategory does not set them.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

public class HomeCategoryListItem extends RelativeLayout {

    private TXImageView iconView;
    TextView nameView;
    private View dividerView;

    /**
     * Package-visible and only written in this class.
     */
    String extraTag;
    ArrayList children;
    long categoryId;

    public HomeCategoryListItem(Context context) {
        super(context);

        initViews();
    }

    public HomeCategoryListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.home_category_list_item,
                this);
        if (viewRoot != null) {
            iconView = (TXImageView) viewRoot.findViewById(R.id.icon);
            nameView = (TextView) viewRoot.findViewById(R.id.name);
            dividerView = (View) viewRoot.findViewById(R.id.divider);
        }
    }

    public void bindCategory(AppCategory category) {
        // A null category leaves the row unchanged and adds no click listener.
        if (category != null) {
            // A missing icon object and an empty URL both lead to the local default drawable;
            // otherwise the network image is requested with that drawable passed as the default
            // resource.
            if (category.getIconUrl() != null && !TextUtils.isEmpty(category.getIconUrl().getUrl())) {
                iconView.updateImageView(category.getIconUrl().getUrl(), R.drawable.pic_defaule,
                        TXImageViewType.NETWORK_IMAGE_ICON);
            } else {
                iconView.setImageDrawable(this.getContext().getResources()
                        .getDrawable(R.drawable.pic_defaule));
            }
            nameView.setText(category.getCategoryName());

            // A new listener, built with this row, replaces the previous one on every bind.
            setOnClickListener(new CategoryClickListener(this));
        }
    }

    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }
}
