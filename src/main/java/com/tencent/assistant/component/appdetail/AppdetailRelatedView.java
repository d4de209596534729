package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

/**
 * The lower part of the detail tab: the app's description, the apps related to it and the author's other apps.
 * A part without content is hidden.
 */
public class AppdetailRelatedView extends LinearLayout {
    private final TextView descriptionTitle;
    private final TextView description;
    private final TextView relatedTitle;
    private final LinearLayout relatedList;
    private final TextView authorTitle;
    private final LinearLayout authorList;

    public AppdetailRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.appdetail_related_view, this);
        this.descriptionTitle = (TextView) findViewById(R.id.appdetail_description_title);
        this.description = (TextView) findViewById(R.id.appdetail_description);
        this.relatedTitle = (TextView) findViewById(R.id.appdetail_related_title);
        this.relatedList = (LinearLayout) findViewById(R.id.appdetail_related_list);
        this.authorTitle = (TextView) findViewById(R.id.appdetail_author_title);
        this.authorList = (LinearLayout) findViewById(R.id.appdetail_author_list);
        setDescription(null);
        setRelatedApps(null);
        setAuthorApps(null, null, null, null, false);
    }

    public void setDescription(String text) {
        int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
        this.description.setText(text);
        this.description.setVisibility(visibility);
        this.descriptionTitle.setVisibility(visibility);
    }

    public void setRelatedApps(ArrayList apps) {
        fill(this.relatedTitle, this.relatedList, apps);
    }

    /** The author's other apps of this app's package; none hides the part. */
    public void setAuthorApps(String packageName, String customUrl, ArrayList apps, byte[] pageContext, boolean hasNext) {
        fill(this.authorTitle, this.authorList, apps);
    }

    private void fill(TextView title, LinearLayout list, ArrayList apps) {
        list.removeAllViews();
        if (apps != null) {
            for (Object app : apps) {
                String name = appName(app);
                if (!TextUtils.isEmpty(name)) {
                    TextView row = new TextView(getContext());
                    row.setText(name);
                    row.setTextSize(14);
                    list.addView(row);
                }
            }
        }
        int visibility = list.getChildCount() == 0 ? View.GONE : View.VISIBLE;
        title.setVisibility(visibility);
        list.setVisibility(visibility);
    }

    private static String appName(Object app) {
        if (app instanceof SimpleAppModel) {
            return ((SimpleAppModel) app).appName;
        } else if (app instanceof RecommendAppInfo) {
            return ((RecommendAppInfo) app).appName;
        } else if (app instanceof SimpleAppInfo) {
            return ((SimpleAppInfo) app).appName;
        }
        return null;
    }
}
