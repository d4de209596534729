/*
 * Shows the signed-in account's nickname and profile icon from an inflated login layout, and hands
 * taps on its exit view to a listener set from outside. The constructor inflates the layout and
 * looks up the child views. Callers then push a UserInfo into refresh, which swaps the button area
 * for the account area whenever LoginManager reports a login.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.login.LoginManager;
import com.tencent.assistant.login.model.UserInfo;
import com.tencent.assistant.login.model.UserInfoStore;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

public class LoginLayoutView extends FrameLayout {
    private Context context;
    private LinearLayout buttonLayout;
    private TXImageView profileIcon;
    private TextView nickNameView;
    private Button leftButton;
    private Button rightButton;
    private RelativeLayout accountLayout;
    private View exitView;

    public LoginLayoutView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, so the findViewById lookups below search those children and must run after
        // it.
        LayoutInflater.from(this.context).inflate(R.layout.login_layout, this);
        this.leftButton = (Button) findViewById(R.id.left_button);
        this.rightButton = (Button) findViewById(R.id.right_button);
        this.accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
        this.buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        this.nickNameView = (TextView) findViewById(R.id.nick_name);
        this.profileIcon = (TXImageView) findViewById(R.id.profile_icon);
        this.exitView = findViewById(R.id.exit);
    }

    /**
     * Does nothing when no one is logged in, so the view keeps whatever visibility it already had;
     * this method only ever makes things visible.
     */
    public void refresh(UserInfo userInfo) {
        if (LoginManager.getInstance().isLoggedIn()) {
            setVisibility(View.VISIBLE);
            this.accountLayout.setVisibility(View.VISIBLE);
            this.buttonLayout.setVisibility(View.GONE);
            // A null argument falls back to the stored default user, so the nickname and icon
            // lines below never dereference null.
            if (userInfo == null) {
                userInfo = UserInfoStore.getDefaultUserInfo();
            }
            this.nickNameView.setText(userInfo.nickName);
            // The drawable pic_defaule is passed along with the URL as the icon's default image,
            // and the icon is loaded as a network image.
            this.profileIcon.updateImageView(userInfo.iconUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            XLog.v("LoginLayoutView", "refresh, icon:" + userInfo.iconUrl + ", isqqlogin:" + LoginManager.getInstance().isQQLogin());
        }
    }

    /**
     * Only the exit view gets this listener, and it replaces any listener set on that view before.
     */
    public void setExitClickListener(OnClickListener onClickListener) {
        this.exitView.setOnClickListener(onClickListener);
    }
}
