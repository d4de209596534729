/*
 * A text button that claims a coupon or, once it is claimed, leads the user to the coupon's game.
 * setCoupon stores the coupon, its type and an APKBean, and restyles the label and background from
 * the coupon status. onClick guards on state, network and the coupon's app list, then branches on
 * status: for 0 it checks install and login and calls the coupon API; for 1 it opens a game list,
 * launches the app or sends a click report. A successful claim sets status 1 locally, redraws
 * through setCoupon and hands the coupon to CouponManager. Outcomes are reported through
 * sendCouponEvent, which needs the APKBean.
 */
package com.zenlalio.android.coolmart.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.miraro.appdata.ApiManager;
import com.miraro.appdata.ApiResponse;
import com.miraro.appdata.JsonUtils;
import com.miraro.appdata.CommonDialog;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.miraro.appdata.RequestObserver;
import com.miraro.appdata.ClickUtils;
import com.miraro.appdata.CollectionUtils;
import com.miraro.appdata.CouponApi;
import com.miraro.appdata.CouponManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.install.PackageUtils;
import com.miraro.appdata.ReportEvent;
import com.miraro.appdata.ReportEventFactory;
import com.miraro.appdata.ReportSender;
import com.miraro.appdata.StatisticsReporter;
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.zenlalio.account.api.CPUserInfo;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.welfare.CouponsBean;
import com.zenlalio.android.coolmart.coupons.CouponsShareGameActivity;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;

public class ReceiveConponsButton extends TextView implements View.OnClickListener {
    /**
     * Null until setCoupon gets a coupon; onClick ignores clicks while it is null.
     */
    private CouponsBean coupon;
    private Context context;
    /**
     * Picks the styling family in setCouponsStatus: 0, 1 or 2, anything else leaves the look
     * unchanged.
     */
    private int couponType;
    private APKBean apkBean;

    public ReceiveConponsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReceiveConponsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOnClickListener(this);
    }

    /**
     * A null coupon is stored but leaves the current text and style as they were.
     */
    public void setCoupon(int couponType, CouponsBean coupon, APKBean apkBean) {
        this.couponType = couponType;
        this.coupon = coupon;
        this.apkBean = apkBean;
        if (coupon != null) {
            setText(TextUtils.isEmpty(coupon.getStatusName()) ? "" : this.coupon.getStatusName());
            setCouponsStatus(this.coupon.getStatus());
        }
    }

    @Override
    public void onClick(View v) {
        if (coupon == null) {
            return;
        }
        // Rapid repeat taps are dropped before any network check or request.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!ResourceUtils.isNetworkAvailable()) {
            ToastUtils.show(context.getResources().getString(R.string.coupon_network_unavailable));
            return;
        }
        // Only the first app of the coupon is checked, launched or reported; a coupon with no apps
        // ignores the click.
        if (CollectionUtils.isEmpty(coupon.getApps())) {
            return;
        }
        String packageName = ((AppBeanNew) coupon.getApps().get(0)).getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Looked up once and used by both status branches.
        boolean isAppInstalled = PackageUtils.isPackageInstalled(context, ((AppBeanNew) coupon.getApps().get(0)).getPackageName());

        // Status 0 claims the coupon; the "coupon" event is sent as soon as the request is
        // started, before its result. Other statuses besides 0 and 1 do nothing.
        if (coupon.getStatus() == 0) {
            if (checkPrerequisites(isAppInstalled)) {
                receiveCoupon();
                sendCouponEvent("coupon", "");
            }
        } else if (coupon.getStatus() == 1) {
            // With several apps the whole list goes as JSON under "apkBeanList"; one app is
            // launched if installed, otherwise only a click report is sent.
            if (coupon.getApps().size() > 1) {
                Intent intent = new Intent(context, CouponsShareGameActivity.class);
                intent.putExtra("apkBeanList", JsonUtils.toJson(coupon.getApps()));
                context.startActivity(intent);
            } else {
                if (isAppInstalled) {
                    openApp(packageName);
                } else {
                    reportAppClick();
                }
            }
        }
    }

    private void receiveCoupon() {
        CouponApi api = ApiManager.getCouponApi();
        // With no API the claim stops silently, with no toast or event.
        if (api == null) {
            return;
        }
        // The request runs on the io scheduler and its callbacks on the main thread, since they
        // show dialogs and restyle this view.
        api.receiveCoupon(coupon.getCouponId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<String>("", false, false) {
                    @Override
                    public void onStart(String msg) {

                    }

                    @Override
                    public void onSuccess(ApiResponse<String> response, boolean fromCache) {
                        Logger2.info("ReceiveConponsButton", "receive onSuccess response: " + response);
                        try {
                            if (response == null) {
                                ToastUtils.show(R.string.coupon_receive_failed);
                                sendCouponEvent("failed", "response is null");
                                return;
                            }

                            if (response.isSuccess()) {
                                new CommonDialog(context, getResources().getString(R.string.coupon_receive_success_title), getResources().getString(R.string.coupon_receive_success_message), false) {
                                    @Override
                                    public void onButtonClick(CommonDialog alertDialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                }.show();

                                // The coupon is updated in place, and setCoupon redraws it with
                                // the received style before the change goes to CouponManager.
                                coupon.setStatusName(ResourceUtils.getString(R.string.coupon_status_received));
                                coupon.setStatus(1);
                                setCoupon(couponType, coupon, apkBean);
                                sendCouponEvent("success", "");
                                CouponManager.getInstance().updateCoupon(coupon);

                            } else {
                                String msg = response.getMessage();
                                // The message is read before the response is closed.
                                response.close();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = getResources().getString(R.string.coupon_receive_failed);
                                }
                                ToastUtils.show(msg);
                                sendCouponEvent("failed", msg);
                            }
                        } catch (Exception e) {
                            Logger2.info("ReceiveConponsButton", "receive onSuccess Exception: " + e);
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                        Logger2.error("ReceiveConponsButton", "receive onFail", responseThrowable);
                        // An empty error message falls back to the generic failure text.
                        String msg = TextUtils.isEmpty(responseThrowable.getMessage()) ? context.getString(R.string.coupon_receive_failed)
                                : responseThrowable.getMessage();
                        ToastUtils.show(msg);
                        sendCouponEvent("failed", msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                }.setEnabled(true));
    }

    /**
     * Checks install first, then login. Each failure shows a dialog, sends a "failed" event with
     * its message and returns false, so nothing is claimed on this click.
     */
    private boolean checkPrerequisites(boolean isAppInstalled) {
        if (!isAppInstalled) {
            String msg = context.getResources().getString(R.string.coupon_app_not_installed_message);
            CommonDialog dialog = new CommonDialog(context, context.getResources().getString(R.string.coupon_app_not_installed_title), msg, false) {
                @Override
                public void onButtonClick(CommonDialog alertDialog, int which) {
                    alertDialog.dismiss();
                }
            };
            dialog.show();
            sendCouponEvent("failed", msg);
            return false;
        }

        if (!AccountManager2.getInstance().isLogin()) {
            String msg = context.getResources().getString(R.string.coupon_login_required_message);
            CommonDialog dialog = new CommonDialog(context, "", msg) {
                @Override
                public void onButtonClick(CommonDialog alertDialog, int which) {
                    // Button 1 starts login; the listener ignores the result, so after logging in
                    // the user must tap again to claim.
                    if (which == 1) {
                        AccountManager2.getInstance().login(new AccountManager2.LoginListener() {
                            @Override
                            public void onSuccess(String account, CPUserInfo userInfo) {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(String type, String errorMsg) {

                            }
                        });
                    }
                    alertDialog.dismiss();
                }
            };
            dialog.show();
            // The confirm text is set after show.
            dialog.setConfirmText(context.getString(R.string.dialog_confirm));
            sendCouponEvent("failed", msg);
            return false;
        }
        return true;
    }

    /**
     * The source is built as page source, widget name and location index joined by dots, so page
     * "rank", widget "top" and slot 2 give "rank.top.2"; it stays empty with no APKBean.
     */
    private void reportAppClick() {
        if (CollectionUtils.isEmpty(coupon.getApps())) {
            return;
        }
        String from = "";
        if (apkBean != null) {
            from = apkBean.getPageSource() + "." + apkBean.getWidgetName() + "." + apkBean.getLocationIndex();
        }
        ReportEvent event = ReportEventFactory.getInstance().create(((AppBeanNew) coupon.getApps().get(0)).getPackageId(),
                ((AppBeanNew) coupon.getApps().get(0)).getPackageName(), from);
        event.getParams().put("bdMeta", ((AppBeanNew) coupon.getApps().get(0)).getBdMetaToString());
        ReportSender.send(context, event);
    }

    private void openApp(String packageName) {
        try {
            // Null is returned for a package with no launcher activity; the resulting exception is
            // caught and logged, so nothing opens.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // NEW_TASK lets startActivity work when the context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.error("ReceiveConponsButton", " openApp Exception：", e);
        }
    }

    /**
     * The shared APKBean is changed in place, so the last event type and message stay on it after
     * reporting.
     */
    private void sendCouponEvent(String eventType, String msg) {
        if (apkBean == null) {
            return;
        }
        apkBean.setEventType(eventType);
        apkBean.setMessage(msg);
        StatisticsReporter.reportEvent(apkBean);
    }

    private void setCouponsStatus(int couponState) {
        Logger2.debug("ReceiveConponsButton", "setCouponsStatus name " + this.coupon.getName()
                + " couponId "
                + this.coupon.getCouponId()
                + " status "
                + couponState + " mType " + this.couponType);
        // Type 0 styles only statuses 0 and 1. Type 1 leaves 0 unchanged, themes 3 and 4, marks 1
        // as received, and sends 2 and unknown values to the default card. Type 2 always sets the
        // fixed background and keeps the text color.
        switch (this.couponType) {
            case 0:
                switch (couponState) {
                    case 0:
                        setBackgroundResource(R.drawable.coupon_button_bg_receive);
                        setTextColor(ResourceUtils.getColor(context, R.color.coupon_receive_text));
                        break;
                    case 1:
                        setBackgroundResource(R.drawable.coupon_button_bg_received);
                        setTextColor(ResourceUtils.getColor(context, R.color.page_background_white));
                }
                break;
            case 1:

                switch (couponState) {
                    case 0:
                        break;
                    case 3:
                    case 4:
                        setBackground(ResourceUtils.getDrawable(context, R.drawable.order_card_themed));
                        setTextColor(ResourceUtils.getColor(context, R.color.page_background_white));
                        break;
                    case 1:
                        setBackground(ResourceUtils.getDrawable(context, R.drawable.coupon_card_bg_received));
                        setTextColor(ResourceUtils.getColor(context, R.color.coupon_received_text));
                        break;
                    case 2:
                    default:
                        setBackground(ResourceUtils.getDrawable(context, R.drawable.coupon_card_bg_default));
                        setTextColor(ResourceUtils.getColor(context, R.color.page_background_white));
                        break;
                }
                break;
            case 2:
                setBackground(ResourceUtils.getDrawable(context, R.drawable.coupon_button_bg_fixed));
                break;

            default:
                break;
        }
    }
}
