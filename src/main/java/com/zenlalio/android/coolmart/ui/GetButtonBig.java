/*
 * Shows a gift claim button. After bindGift has set a gift, a click checks several conditions and
 * then posts a claim request for that gift. The request goes through RequestManager and carries
 * the user's account details from AccountManager2. A response whose result is 0 switches the
 * button to its claimed look, opens a dialog with the returned code and usage text, and reports a
 * "gift" event to the optional statistics listener. The requesting flag is set before the request
 * and cleared in both the failure and response paths, so a second tap cannot start a parallel
 * request.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.widget.AppCompatButton;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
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
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.ClickUtils;
import com.zenlalio.android.coolmart.utils.install.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GetButtonBig extends AppCompatButton implements View.OnClickListener {

    /**
     * Lets the host see the code the user chose to copy; it is called from the dialog's copy
     * button before the clipboard is written.
     */
    public interface GetCodeCallBack {
        void onCopy(String content);
    }

    /**
     * Claim state as given to bindGift or setState. A value of 1 means already claimed; any other
     * value shows the claimable look (see setButtonState).
     */
    private int state;
    /**
     * A value of 1 means a click requires the package in pkgName to be installed before claiming.
     */
    private int giftType = 0;
    /**
     * -1 means no gift is bound yet; onClick refuses to claim while gid or pid is still -1.
     */
    private int gid = -1;
    private int pid = -1;
    private String pkgName;

    /**
     * True from the moment a claim request is built until its failure or response callback runs.
     */
    private boolean requesting = false;
    private GetCodeCallBack codeCallBack;

    private StatisCallback statisListener;

    public GetButtonBig(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public GetButtonBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public GetButtonBig(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setGetCodeCallBack(GetCodeCallBack call) {
        this.codeCallBack = call;
    }

    /**
     * Stores the gift identity and redraws the button for the given state. It must be called
     * before a click can succeed, because the ids default to -1.
     */
    public void bindGift(int gid, int pid, int type, String pkgName, int state) {
        Logger2.debug("gifttaggid---" + gid + "--pid---" + pid);
        this.gid = gid;
        this.pid = pid;
        this.giftType = type;
        this.pkgName = pkgName;
        this.state = state;
        setButtonState(state);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (ClickUtils.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if (!ResourceUtils.isNetworkAvailable()) {
            Toast.makeText(getContext(), ResourceUtils.getString(R.string.no_network_icon_description), Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if (giftType == 1 && !PackageUtils.isPackageInstalled(getContext(), pkgName)) {
            Toast.makeText(getContext(), ResourceUtils.getString(R.string.download_to_receive), Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (gid == -1 || pid == -1) {
            Logger2.debug("gifttag领取失败gid == -1 || pid == -1");
            Toast.makeText(getContext(), ResourceUtils.getString(R.string.receive_fail), Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (AccountManager2.getInstance().isLogin()) {
            requestGift();
        } else {
            Toast.makeText(getContext(), ResourceUtils.getString(R.string.login_to_receive), Toast.LENGTH_SHORT).show();
            AccountManager2.getInstance().login(9);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Only posts a success toast on the main thread through MainApplication.post; the clipboard
     * write itself happens in showCodeDialog just before this is called.
     */
    public void copyCodeToClipboard() {
        MainApplication.post(new Runnable() {
            @Override
            public void run() {
                Logger2.debug("gifttag已成功复制到剪贴板 ");
                ToastUtils.showToast(R.string.success_copy_to_clipboard);
            }

        });

    }

    private void requestGift() {

        // Ignores taps while an earlier request is still pending.
        if (requesting) {
            return;
        }
        requesting = true;
        // Sends an empty contact, gid and pid as strings, and uid, nickname, username and token
        // from the current account; the URL gets the common client parameters appended.
        RequestManager.newParamsBuilder().url(ClientUtils.getInstance(getContext()).appendCommonParameter("https://giftapi.example/api/v1/gift/userget")).addParam("contact", "").addParam("gid", "" + gid).addParam("uid", AccountManager2.getInstance().getUid())
                .addParam("pid", "" + pid).addParam("nickname", AccountManager2.getInstance().getNickName()).addParam("username", AccountManager2.getInstance().getUserName())
                .addParam("tkt", AccountManager2.getInstance().getToken()).build().execute(new StringCallback() {
            @Override
            public void onFailure(okhttp3.Call request, Exception e, int registerId) {
                requesting = false;
                Logger2.debug("gifttag领取失败");
                Toast.makeText(getContext(), ResourceUtils.getString(R.string.receive_fail), Toast.LENGTH_SHORT).show();
            }

            public void parseResponse(String response, int registerId) {
                requesting = false;
                Log.d("@@", response);
                try {
                    // Any result other than 0 counts as a failure; a body that is not valid JSON
                    // lands in the catch and shows the same failure toast.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                    if (jsonObject.optInt("result") == 0) {
                        JSONObject json = jsonObject.optJSONObject("content");
                        // Changes only the visible look and the enabled flag; the state field
                        // keeps the value from bindGift or setState.
                        setButtonState(1);
                        String code = json.optString("giftUserCode");
                        showCodeDialog(code, json.optString("giftUsage"));
                        if (statisListener != null) {
                            statisListener.onEventRecorded("gift", "");
                        }
                    } else {
                        Logger2.debug("gifttagJSONException领取失败");
                        Toast.makeText(getContext(), ResourceUtils.getString(R.string.receive_fail), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), ResourceUtils.getString(R.string.receive_fail), Toast.LENGTH_SHORT).show();
                }
            }

            // Casts the body to String and reuses parseResponse, so this callback expects a string
            // response.
            @Override
            public void onSuccess(Object response, int registerId) {
                parseResponse((String) response, registerId);
            }
        });
    }

    public void showCodeDialog(final String code, String info) {
        CommonDialogBuilder builder = new CommonDialogBuilder(getContext());
        builder.setTitle(ResourceUtils.getString(R.string.receive_success));
        // The code is HTML-escaped before insertion, so a code such as A<B shows as text instead
        // of being read as a tag. The label appears in grey and the code after it in the accent
        // colour.
        builder.setMessage(Html.fromHtml(String.format("<font color=\"#808080\">" + ResourceUtils.getString(R
                .string.activation_code) + "：<font color=\"#f86735\">"
                + "%s", TextUtils.htmlEncode(code))));
        builder.setSubMessage(info);
        builder.setPositiveButton(ResourceUtils.getString(R.string.copy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback runs first, then the code goes to the clipboard under the label
                // "code", then the toast is posted, then the dialog closes.
                if (codeCallBack != null) {
                    codeCallBack.onCopy(code);
                }
                ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("code", code));
                copyCodeToClipboard();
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

    /**
     * State 1 shows the claimed text and background and disables the button, which also blocks
     * further clicks. Every other value restores the claim text and enables the button.
     */
    public void setButtonState(int state) {
        if (state == 1) {
            setText(ResourceUtils.getString(R.string.already_receive));
            setBackgroundResource(R.drawable.get_button_un);
            setEnabled(false);
        } else {
            setText(ResourceUtils.getString(R.string.receive));
            setBackgroundResource(R.drawable.progress_bar_download_big_2);
            setEnabled(true);
        }
    }

    public void setStatisListener(StatisCallback statisListener) {
        this.statisListener = statisListener;
    }

}
