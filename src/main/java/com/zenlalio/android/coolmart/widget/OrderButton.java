/*
 * Drives a reserve and cancel button for one SubscribeBean. bindData stores the bean and its
 * tracking values and paints the button from the bean's status. A click passes several guards,
 * then calls subscribeGame when the status is 0, or asks for confirmation and then calls
 * cancelSubscription. Each request runs on the io scheduler and reports back on the main thread.
 * On success the bean's status changes, then the button and the optional callback update if that
 * bean is still bound, then SubscribeObservable is told. Every outcome also sends a TrackUtils
 * event built from the same tracking fields.
 */
package com.zenlalio.android.coolmart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.miraro.appdata.ApiResponse;
import com.miraro.appdata.CommonDialog;
import io.reactivex.schedulers.Schedulers;
import com.zenlalio.android.coolmart.common.log.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.miraro.appdata.JsonUtils;
import com.miraro.appdata.ClickUtils;
import io.reactivex.disposables.Disposable;
import com.miraro.appdata.RequestObserver;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.SubscribeApi;
import com.miraro.appdata.SubscribeObservable;
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.miraro.appdata.TrackUtils;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;

public class OrderButton extends AppCompatButton implements View.OnClickListener {
    private static final String TAG = "OrderButton";
    /**
     * Color string for the unsubscribed look; setBtnStatus uses #00cde4 when it is empty or cannot
     * be parsed.
     */
    private String buttonColor;
    private SubscribeBean subscribeBean;
    /**
     * The four track fields stay empty until bindData, and each tracking call passes them along.
     */
    private String trackChannel = "";
    private String trackSource = "";
    private String trackPosition = "";
    private String trackExtra = "";
    /**
     * May be null; it is checked before each call.
     */
    private OrderSuccessCallback successCallback;
    /**
     * Held for building dialogs and reading strings in the click and response handlers.
     */
    private Context context;

    /**
     * One drawable is reused on every unsubscribed repaint; its color and radius are set again
     * each time.
     */
    private GradientDrawable backgroundDrawable = new GradientDrawable();
    public OrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Needs subscribeBean to be non-null; onClick only reaches this after its null check.
     */
    private void cancelSubscription() {
        // Keeps the bean the request was made for, because bindData may swap subscribeBean before
        // the response arrives.
        final SubscribeBean bean = subscribeBean;
        SubscribeApi.getInstance().cancelSubscribe(subscribeBean.getSubscribeId(),
                        AccountManager2.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<Object>("", false, false) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onStart(String msg) {

                    }

                    @Override
                    public void onSuccess(ApiResponse<Object> value, boolean status) {
                        Logger2.e(TAG, "cancelGame onSuccess response: " + value);
                        // A null response is handled like a failed one: a toast and a
                        // cancel_failed event.
                        if (value == null) {
                            ToastUtils.show(R.string.cancel_subscribe_failed);
                            TrackUtils.trackEvent("cancel_failed", subscribeBean.getPackageName(), subscribeBean.getAppName(), "", "", trackChannel, JsonUtils.toJson(subscribeBean.getBdMeta()), trackSource, trackPosition, trackExtra);
                            return;
                        }
                        try {
                            if (value.isSuccess()) {
                                ToastUtils.show(R.string.cancel_subscribe_success);
                                TrackUtils.trackEvent("cancel_success", subscribeBean.getPackageName(), subscribeBean.getAppName(), "", "", trackChannel, JsonUtils.toJson(subscribeBean.getBdMeta()), trackSource, trackPosition, trackExtra);
                                // The bean is updated before the button, the callback and
                                // SubscribeObservable, so anything that reads the bean sees status 0.
                                // An exception partway through is only logged, so the steps
                                // already done stay applied.
                                bean.setSubscribeStatus(0);
                                // When another bean has been bound since the request, the button
                                // and callback are left alone. The original bean and the
                                // observable are still updated.
                                if (bean == subscribeBean) {
                                    setBtnStatus(0);
                                    if (successCallback != null) {
                                        successCallback.onStatusChanged(0);
                                    }
                                }
                                // Publishes the changed bean so other listeners of
                                // SubscribeObservable can refresh.
                                SubscribeObservable.getInstance().updateSubscribe(bean);
                            } else {
                                ToastUtils.show(R.string.cancel_subscribe_failed);
                                TrackUtils.trackEvent("cancel_failed", subscribeBean.getPackageName(), subscribeBean.getAppName(), "", "", trackChannel, JsonUtils.toJson(subscribeBean.getBdMeta()), trackSource, trackPosition, trackExtra);
                            }
                        } catch (Exception e) {
                            Logger2.e(TAG, "cancelGame onSuccess Exception: " + e);
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        // A request or server error changes no state; it only shows a toast,
                        // tracks the event and logs.
                        ToastUtils.show(R.string.cancel_subscribe_failed);
                        TrackUtils.trackEvent("cancel_failed", subscribeBean.getPackageName(), subscribeBean.getAppName(), "", "", trackChannel, JsonUtils.toJson(subscribeBean.getBdMeta()), trackSource, trackPosition, trackExtra);
                        Logger2.e(TAG, "cancelGame onFail e: " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs for both constructors. The button registers itself as its own click listener, so any
     * other OnClickListener set later replaces the reserve and cancel behavior.
     */
    private void initView(Context context) {
        this.context = context;
        setPadding(0, 0, 0, 0);
        setTextColor(ResourceUtils.getResources().getColor(R.color.color_FFFFFFFF));
        // A plain float size is taken in sp, so this is 12sp.
        setTextSize(12);
        setOnClickListener(this);
    }

    private void subscribeGame() {
        // Same snapshot as in cancelSubscription, for the same rebind check.
        final SubscribeBean bean = subscribeBean;
        SubscribeApi.getInstance().subscribe(subscribeBean.getSubscribeId(),
                AccountManager2.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<Object>("", false, false) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onStart(String msg) {
                    }

                    @Override
                    public void onSuccess(ApiResponse<Object> value, boolean status) {
                        Logger2.e(TAG, "orderGame onSuccess response: " + value);
                        if (value == null) {
                            ToastUtils.show(R.string.order_failed);
                            TrackUtils.trackEvent("failed", subscribeBean.getPackageName(), subscribeBean.getAppName(), "", "", trackChannel, JsonUtils.toJson(subscribeBean.getBdMeta()), trackSource, trackPosition, trackExtra);
                            return;
                        }
                        try {
                            if (value.isSuccess()) {
                                TrackUtils.trackEvent("success", subscribeBean.getPackageName(), subscribeBean.getAppName(), "", "", trackChannel, JsonUtils.toJson(subscribeBean.getBdMeta()), trackSource, trackPosition, trackExtra);

                                // The completion dialog is shown before the state update, and its
                                // button only dismisses it.
                                CommonDialog commonDialog = new CommonDialog(context, getResources().getString(R.string.application_completed), getResources()
                                        .getString(R.string.subscribe_dialog), false) {
                                    @Override
                                    public void onButtonClick(CommonDialog dialog, int which) {
                                        dialog.dismiss();
                                    }
                                };
                                commonDialog.show();
                                // Same order as on cancel: bean first, then button, callback and
                                // SubscribeObservable, all with status 1.
                                bean.setSubscribeStatus(1);
                                // Status 1 reaches the button and callback only while this bean is
                                // still bound.
                                if (bean == subscribeBean) {
                                    setBtnStatus(1);
                                    if (successCallback != null) {
                                        successCallback.onStatusChanged(1);
                                    }
                                }
                                SubscribeObservable.getInstance().updateSubscribe(bean);
                            } else {
                                TrackUtils.trackEvent("failed", subscribeBean.getPackageName(), subscribeBean.getAppName(), "", "", trackChannel, JsonUtils.toJson(subscribeBean.getBdMeta()), trackSource, trackPosition, trackExtra);

                                // The server's message is shown when present. An empty or null
                                // message falls back to the generic order_failed text.
                                String message = value.getMessage();
                                String errCode = value.getCode();
                                if (TextUtils.isEmpty(message)) {
                                    message = getResources().getString(R.string.order_failed);
                                }

                                final CommonDialog commonDialog = new CommonDialog(context, getResources().getString(R.string.orderError), message) {
                                    @Override
                                    public void onButtonClick(CommonDialog dialog, int which) {
                                        // In these dialogs which == 1 is the confirm button, as in
                                        // onClick.
                                        if (which == 1) {
                                            if (TextUtils.equals(errCode, "10005")) {
                                                // need login
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                };

                                commonDialog.show();
                                // For error code 10005 the confirm button is relabeled with the
                                // login title. This is set after show(), the same order onClick
                                // uses.
                                if (TextUtils.equals(errCode, String.valueOf(10005))) {
                                    commonDialog.setConfirmText(context.getString(R.string.login_title));
                                }
                            }
                        } catch (Exception e) {
                            Logger2.e(TAG, "orderGame onSuccess Exception: " + e);
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        ToastUtils.show(R.string.order_failed);
                        Logger2.e(TAG, "orderGame onFail e: " + e);
                        TrackUtils.trackEvent("failed", subscribeBean.getPackageName(), subscribeBean.getAppName(), "", "", trackChannel, JsonUtils.toJson(subscribeBean.getBdMeta()), trackSource, trackPosition, trackExtra);
                    }

                    @Override
                    public void onComplete() {

                    }
                }.setEnabled(true));
    }

    /**
     * Status 1 shows the finished text and a fixed drawable. Any other value, not only 0, shows
     * the order text on a colored rounded background. For example, buttonColor "" gives #00cde4,
     * and "#zz" makes parseColor throw, which is caught and gives #00cde4 too.
     */
    private void setBtnStatus(int status) {
        if (status == 1) {
            setText(R.string.finish_order);
            setBackgroundResource(R.drawable.liulishi_shape_order);
        } else {
            setText(R.string.order);
            String backgroundColor = TextUtils.isEmpty(buttonColor) ? "#00cde4" : buttonColor;
            try {
                backgroundDrawable.setColor(Color.parseColor(backgroundColor));
            } catch (Exception e) {
                backgroundDrawable.setColor(Color.parseColor("#00cde4"));
                Logger2.logError(TAG, "setBtnStatus Exception: ", e);
            }
            // A 22dp radius gives fully round ends on buttons up to 44dp tall.
            backgroundDrawable.setCornerRadius(ResourceUtils.dp2px(22));
            setBackground(backgroundDrawable);
        }
    }

    /**
     * A null bean is stored as given but leaves the current text and background unchanged. After
     * that, onClick ignores clicks until a non-null bean is bound. The callback set earlier is
     * kept.
     */
    public void bindData(SubscribeBean subscribeBean, String channel, String buttonColor, String source, String position, String trackExtra) {
        this.subscribeBean = subscribeBean;
        this.trackChannel = channel;
        this.trackPosition = position;
        this.trackSource = source;
        this.trackExtra = trackExtra;
        this.buttonColor = buttonColor;
        if (subscribeBean != null) {
            setBtnStatus(subscribeBean.getSubscribeStatus());
        }
    }

    @Override
    public void onClick(View v) {
        // The guards run in order: no bean, a bean that reports it cannot be cancelled (which
        // blocks reserving too), a fast repeat click, then no network, which is the only one that
        // shows a message.
        if (subscribeBean == null) {
            return;
        }
        if (!subscribeBean.isCanCancel()) {
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!ResourceUtils.isNetworkConnected()) {
            ToastUtils.showText(context.getResources().getString(R.string.no_network_service));
            return;
        }
        // Status 0 starts a reservation right away. Any other status first asks the user to
        // confirm the cancel.
        if (subscribeBean.getSubscribeStatus() == 0) {
            subscribeGame();
            TrackUtils.trackClickEvent("reserve", subscribeBean.getPackageName(), subscribeBean.getAppName(), "", "", trackChannel, JsonUtils.toJson(subscribeBean.getBdMeta()), trackSource, trackPosition, trackExtra);
        } else {
            CommonDialog commonDialog = new CommonDialog(context, "", context.getResources().getString(R.string
                    .subscribed_sure_string)) {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    dialog.dismiss();
                    // The dialog closes for either button, and only the confirm button tracks the
                    // click and sends the cancel request.
                    if (which == 1) {
                        TrackUtils.trackClickEvent("reserve_cancel", subscribeBean.getPackageName(), subscribeBean.getAppName(), "", "", trackChannel, JsonUtils.toJson(subscribeBean.getBdMeta()), trackSource, trackPosition, trackExtra);
                        cancelSubscription();
                    }
                }
            };
            commonDialog.show();
            // Both button labels are replaced after show(), turning the generic dialog into a
            // cancel confirmation.
            commonDialog.setConfirmText(context.getResources().getString(R.string.cancel_subscribe_sure_btn));
            commonDialog.setCancelText(context.getResources().getString(R.string.not_yet));
        }
    }

    /**
     * The callback fires on the main thread, since responses are observed there.
     */
    public void setOrderSuccessCallback(OrderSuccessCallback callback) {
        this.successCallback = callback;
    }

    /**
     * Receives 0 after a cancel or 1 after a reservation. It is called only when the request
     * succeeded and the same bean is still bound.
     */
    public interface OrderSuccessCallback {
        void onStatusChanged(int status);
    }
}
