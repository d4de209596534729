/*
 * Button that claims a gift code for the signed-in user. bindGift stores the gift's ids, type,
 * package and claim state. A click then passes a chain of guards and sends one claim request at a
 * time. A successful reply marks the button claimed and opens a dialog with the code. The dialog's
 * copy action puts the code on the clipboard and notifies an optional callback.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.dialog.CommonDialogBuilder;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.okhttp.RequestManager;
import com.zenlalio.android.coolmart.common.okhttp.callback.StringCallback;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;
import com.zenlalio.android.coolmart.statis.StatisCallback;
import com.zenlalio.android.coolmart.utils.ClientUtils;
import com.miraro.appdata.ClickUtils;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.zenlalio.android.coolmart.utils.install.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetButton extends androidx.appcompat.widget.AppCompatButton implements View.OnClickListener {
    /**
     * Claim state; 1 means already claimed, and any other value means the gift can still be
     * claimed.
     */
    private int state;
    /**
     * Gift kind; type 1 requires pkgName to be installed before a claim is allowed.
     */
    private int giftType = 0;

    public interface GetCodeCallback {
        void onCodeCopied(String code);
    }

    private GetCodeCallback codeCallback;
    private StatisCallback statisListener;
    private String pkgName;

    /**
     * Gift and package ids; -1 means unbound, and a click then shows the failure toast.
     */
    private int gid = -1;
    private int pid = -1;

    public GetButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public int getState() {
        return state;
    }

    /**
     * Only stores the value; unlike bindGift and setButtonState, it changes neither the text nor
     * the enabled state.
     */
    public void setState(int state) {
        this.state = state;
    }

    public GetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public GetButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setGetCodeCallBack(GetCodeCallback listener) {
        this.codeCallback = listener;
    }

    /**
     * Stores everything onClick and requestGift need, then refreshes the text and enabled state
     * from state.
     */
    public void bindGift(int gid, int pid, int giftType, String pkgName, int state) {
        Logger2.debug("jdoegid---" + gid + "--pid---" + pid);
        this.gid = gid;
        this.pid = pid;
        this.giftType = giftType;
        this.pkgName = pkgName;
        this.state = state;
        setButtonState(state);
    }

    @Override
    public void onClick(View view) {
        // 防止快速点击
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Guards run in this order and each one stops the click with a toast: network, installed
        // app for type 1 gifts, bound ids, then login, which also starts the login flow.
        if (!ResourceUtils.isNetworkAvailable()) {
            Toast.makeText(getContext(), ResourceUtils.getString(R.string.no_network_icon_description), Toast.LENGTH_SHORT).show();
            return;
        }
        if ((giftType == 1) && (!PackageUtils.isPackageInstalled(getContext(), pkgName))) {
            Toast.makeText(getContext(), ResourceUtils.getString(R.string.download_to_receive), Toast.LENGTH_SHORT).show();
            return;
        }
        if (gid == -1 || pid == -1) {
            Toast.makeText(getContext(), ResourceUtils.getString(R.string.receive_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!AccountManager2.getInstance().isLogin()) {
            Toast.makeText(getContext(), ResourceUtils.getString(R.string.login_to_receive), Toast.LENGTH_SHORT).show();
            AccountManager2.getInstance().login(9);
            return;
        }
        requestGift();
    }

    /**
     * Set while a claim request is in flight so repeated clicks do not send a second one; both the
     * failure and the response paths clear it.
     */
    private boolean requesting = false;

    private void requestGift() {
        if (requesting == true) {
            return;
        }

        requesting = true;
        Logger2.debug("jdoeuid---" + AccountManager2.getInstance().getUid() + "--tkt---***" + "cid--" + ClientUtils.getInstance(getContext()).getClientId());
        // Sends the gift id, package id and account fields, plus the client's common parameters;
        // the reply comes back through the StringCallback below.
        RequestManager.newParamsBuilder().url(ClientUtils.getInstance(getContext()).appendCommonParameter("https://giftapi.example/api/v1/gift/userget")).
                addParam("contact", "").
                addParam("gid", "" + gid).
                addParam("uid", AccountManager2.getInstance().getUid()).
                addParam("pid", "" + pid).
                addParam("nickname", AccountManager2.getInstance().getNickName()).
                addParam("username", AccountManager2.getInstance().getUserName()).
                addParam("tkt", AccountManager2.getInstance().getToken()).build().execute(new StringCallback() {
            @Override
            public void onSuccess(Object string, int id) {
                handleResponse((String) string, id);
            }

            @Override
            public void onFailure(okhttp3.Call call, Exception e, int id) {
                requesting = false;
                Toast.makeText(getContext(), ResourceUtils.getString(R.string.receive_fail), Toast.LENGTH_SHORT).show();
            }

            public void handleResponse(String response, int id) {
                // Cleared before parsing, so a malformed reply still allows another attempt.
                requesting = false;
                Log.d("@@", response);
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                    int result = jsonObject.optInt("result");
                    // A result of 0 marks the button claimed, shows the code and records a "gift"
                    // statistics event; any other result, or a JSON parse error, shows the failure
                    // toast.
                    if (result == 0) {
                        JSONObject contentObject = jsonObject.optJSONObject("content");
                        setButtonState(1);
                        showGiftDialog(getContext(), contentObject.optString("giftUserCode"), contentObject.optString("giftUsage"));
                        if (statisListener != null) {
                            statisListener.onEventRecorded("gift", "");
                        }
                    } else {
                        Toast.makeText(getContext(), ResourceUtils.getString(R.string.receive_fail), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), ResourceUtils.getString(R.string.receive_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Shows the copy toast by posting it through MainApplication rather than showing it directly.
     */
    public void showCopySuccess() {
        MainApplication.post(new Runnable() {
            @Override
            public void run() {
                Logger2.debug("jdoe已成功复制到剪贴板 ");
                ToastUtils.showToast(R.string.success_copy_to_clipboard);
            }
        });

    }

    public void showGiftDialog(Context context, final String giftUserCode, String msg) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setTitle(ResourceUtils.getString(R.string.receive_success));
        // The message shows the label and the code in two font colours; the code is put in through
        // String.format's %s.
        builder.setMessage(Html.fromHtml(String.format("<font color=\"#808080\">" + ResourceUtils.getString(R.string.activation_code) + "：<font color=\"#f86735\">%s", giftUserCode)));
        builder.setSubMessage(msg);
        builder.setPositiveButton(ResourceUtils.getString(R.string.copy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback receives the code before it is placed on the clipboard as plain
                // text labelled "code".
                if (codeCallback != null) {
                    codeCallback.onCodeCopied(giftUserCode);
                }
                ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("code", giftUserCode));
                showCopySuccess();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(ResourceUtils.getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void setButtonState(int state) {
        // Only state 1 shows the claimed text and disables the button; every other value restores
        // the claim text and enables it.
        if (state == 1) {
            setText(ResourceUtils.getString(R.string.already_receive));
            setEnabled(false);
        } else {
            setText(ResourceUtils.getString(R.string.receive));
            setEnabled(true);
        }
    }

    public void setStatisListener(StatisCallback callback) {
        statisListener = callback;
    }
}
