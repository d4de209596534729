/*
 * Shows the first-launch agreement screen, or skips it and routes on at once when ProtocolUtils
 * says the agreement is not needed. When the screen is shown, the agreement text gets two tappable
 * links that open WebViewActivity, and the time spent on them is summed into readSeconds. Pressing
 * agree with the checkbox ticked first asks for storage permission. Once that is granted, or if
 * the box is unticked, the handler saves settings, reports the reading time through
 * ReadAgreementApi and opens the splash page. Disagree and the back key just close the page. On
 * the skip path, the cached splash config chooses between ActivitySplash and MainActivity.
 */
package com.zenlalio.android.coolmart;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmart.utils.AppPackageHelper;
import com.miraro.appdata.BitmapUtils;
import com.miraro.appdata.CommonUtils;
import com.zenlalio.android.coolmart.utils.NetworkUtils;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.miraro.appdata.PermissionCompat;
import com.miraro.appdata.ProtocolUtils;
import io.reactivex.functions.Consumer;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.miraro.appdata.ThreadPoolUtils;
import com.miraro.appdata.UrlConfig;
import com.zenlalio.account.api.CPAccountConfig;
import com.zenlalio.account.api.CPDeviceInfo;
import com.zenlalio.android.coolmart.ui.dialog.CommonDialogBuilder;
import com.zenlalio.android.coolmart.utils.permission.PermissionHelper;
import com.zenlalio.record.protocol.api.CoolPadDeviceInfo;
import com.zenlalio.record.protocol.api.ReadAgreementApi;

import org.json.JSONObject;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ProtocolActivity";

    private TextView agreementText;
    private CheckBox checkBox;
    private Button agreeButton, disagreeButton;
    private ImageView logoImage;
    private ReadAgreementApi readAgreementApi;
    private PermissionHelper permissionHelper;
    /**
     * Set by a link tap and cleared in onResume, so only the first resume after a tap adds reading
     * time.
     */
    private boolean waitingForLinkReturn = false;
    /**
     * Wall-clock milliseconds of the last link tap; it is read only while waitingForLinkReturn is
     * set.
     */
    private long linkClickTime = 0;
    /**
     * Whole seconds summed over every visit to a linked page; it is handed to ReadAgreementApi
     * once, when the user agrees.
     */
    private int readSeconds = 0;
    // 保存设置、上报协议阅读时长后进入 Splash 页
    private final Handler handler = new Handler(new Handler.Callback() {
        // Ignores message.what, so every posted message runs the same finishing steps. The handler
        // is created while the activity is constructed, so it is bound to that thread's looper,
        // the main thread, and these steps run there.
        @Override
        public boolean handleMessage(Message message) {
            // The wifi auto-update preference copies the checkbox state at the moment of agreeing;
            // the other two flags are fixed values.
            PrefUtils.putBoolean("settings_auto_update_wifi", checkBox.isChecked());
            PrefUtils.putBoolean("expenses_remind", false);
            PrefUtils.putBoolean("auto_update_user_set", true);

            // Takes the summed seconds, for example two visits of 62 s and 30 s give 92, and sets
            // them before report() is called.
            readAgreementApi.setProtocolReadMins(readSeconds, "");
            readAgreementApi.report();

            // After agreeing, this handler goes straight to the splash page; the splash-cache
            // check in enterNextPage is used only when the agreement is skipped.
            goToSplashActivity();
            return false;
        }
    });

    /**
     * 跳转到下一个页面
     */
    private void enterNextPage() {
        // shouldShowSplash treats a missing or unreadable cache as "show", so a run with no cached
        // config goes to the splash page.
        if (shouldShowSplash()) {
            goToSplashActivity();
        } else {
            // On this path the splash cache is refreshed here, on the other by ActivitySplash. The
            // refresh runs in the background and is for a later launch.
            if (CommonUtils.isNetworkAvailable()) {
                // The fetch is queued on a pool thread and enterMainActivity does not wait for it.
                refreshSplashData();
            }
            enterMainActivity();
        }
    }

    /**
     * 此接口用于检查是否拥有了读外部存储卡的权限
     */
    private boolean hasStoragePermission() {
        // Checks only the read permission, while requestStoragePermission asks for both read and
        // write.
        return permissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void initReadAgreementApi() {
        //sdk初始化
        CPDeviceInfo cpDeviceInfo = CPAccountConfig.getInstance().getDeviceInfo();
        // Copies the seven device values from the account config, in the same order, into the
        // record SDK's own device-info type.
        CoolPadDeviceInfo coolPadDeviceInfo = new CoolPadDeviceInfo(
                cpDeviceInfo.getUdid(), cpDeviceInfo.getOaid(), cpDeviceInfo.getVaid(), cpDeviceInfo.getAaid(),
                cpDeviceInfo.getImei(), cpDeviceInfo.isCoolOs(), cpDeviceInfo.getCoolOsVersion());
        readAgreementApi = new ReadAgreementApi(this, coolPadDeviceInfo);
        // The URL passed here is the same privacy policy page that the first link in init opens.
        readAgreementApi.init("隐私政策", "0", "https://static.appmarket.example/help/privacy_policy.html");
    }

    /**
     * Reads showSplash from the cached splash JSON. An empty cache or a missing key counts as 1
     * and shows the splash. Only another value, for example {"showSplash":0}, returns false. A
     * parse error is logged and also gives true.
     */
    private boolean shouldShowSplash() {
        try {
            String josnStr = PrefUtils.getString("splash_cache");
            boolean isValueShow =  true;
            if(!TextUtils.isEmpty(josnStr)){
                JSONObject jsonObject = new JSONObject(josnStr);
                isValueShow =jsonObject.optInt("showSplash",1) == 1;
            }
            return isValueShow;
        } catch (Exception e) {
            Logger2.error(TAG, "isShowSplashPage error:", e);
        }
        return true;
    }

    /**
     * Static, so it holds no reference to the activity. The cache is read on the calling thread
     * before the task is queued. The pool task then fetches the splash config and replaces
     * splash_cache only when the server reports success and sends a newer timestamp.
     */
    static void refreshSplashData() {
        String cachedSplash = PrefUtils.getString("splash_cache");
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = NetworkUtils.httpGet(UrlConfig.SPLASH_URL);
                    // The literal conn_fail is treated as a failed request; nothing is parsed and
                    // the cache is left as it is.
                    if (!result.equals("conn_fail")) {
                        int cachedTimestamp = 0;
                        if(!TextUtils.isEmpty(cachedSplash)){
                            JSONObject cachedJsonObject = new JSONObject(cachedSplash);
                            // getInt throws when the cached entry has no timestamp; the catch
                            // below then logs the error and skips the update.
                            cachedTimestamp = cachedJsonObject.getInt("timestamp");
                        }

                        JSONObject jsonObject = new JSONObject(result);
                        int retCode = jsonObject.getInt("result");
                        // Any result other than 0 leaves the cache untouched.
                        if (retCode == 0) {
                            JSONObject contentObject = jsonObject.getJSONObject("content");
                            int timestamp = contentObject.optInt("timestamp", 0);
                            // Only a strictly newer timestamp is stored: with 100 cached, a
                            // fetched 100 writes nothing and 101 overwrites. With an empty cache
                            // the threshold is 0, so content without a timestamp (read as 0) is
                            // never stored.
                            if (timestamp > cachedTimestamp) {
                                PrefUtils.putString("splash_cache", contentObject.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "refreshSplashData error:", e);
                }
            }
        });
    }

    /**
     * 此接口用于向用户申请读写外部存储卡的权限
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // Recorded before the system prompt appears, so the flag is set even if the user never
        // answers.
        PrefUtils.putBoolean("is_request_storage_per", true);
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // True only when the whole request was granted; a denial with the box
                        // ticked shows the explanation dialog instead of moving on.
                        if (aBoolean) {
                            //同意权限
                            handler.sendEmptyMessage(1);
                        } else {
                            //未同意权限
                            if (checkBox.isChecked()) {
                                showPermissionRefuseDialog();
                            } else {
                                // With the box unticked, storage access is not needed, so the flow
                                // moves on despite the denial.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                });
    }

    /**
     * 跳转到主页面
     */
    private void enterMainActivity() {
        // Only this route writes is_first_open; the agreement route through the handler does not
        // touch it.
        PrefUtils.putBoolean("is_first_open", false);
        MainActivity.start(this, getPageSource());
        finishPage(false);
    }

    /**
     * 跳转到 Splash页
     */
    private void goToSplashActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ActivitySplash.class);
        // Tells the splash page which source opened it, using the value from getPageSource.
        intent.putExtra("from", getPageSource());
        startActivity(intent);
        finishPage(false);
    }

    /**
     * 初始化
     */
    private void init() {
        agreementText = (TextView) findViewById(R.id.agreement);
        checkBox = (CheckBox) findViewById(R.id.check_nointernet_download);
        agreeButton = (Button) findViewById(R.id.agree);
        disagreeButton = (Button) findViewById(R.id.disagree);
        logoImage = (ImageView) findViewById(R.id.protocol_logo);

        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        // The span offsets index into this layout string. The first link covers characters 9 to 14
        // and the second runs from 16 to the end, so changing the string resource means changing
        // these numbers. A text shorter than 16 characters makes setSpan throw.
        CharSequence text = agreementText.getText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        NoUnderlineSpan span1 = new NoUnderlineSpan("https://static.appmarket.example/help/privacy_policy.html");
        NoUnderlineSpan span2 = new NoUnderlineSpan("https://static.appmarket.example/help/agreement.html");
        spannableStringBuilder.setSpan(span1, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span2, 16, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableStringBuilder);
        // Without LinkMovementMethod the spans are drawn, but taps never reach
        // NoUnderlineSpan.onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        try {
            Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo);
            // Rounds the decoded logo with the argument 40; any failure is printed and the image
            // view keeps whatever the layout gave it.
            logo = BitmapUtils.toRoundBitmap(logo, 40.0F);
            logoImage.setImageBitmap(logo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The handler uses readAgreementApi, so it has to be created here, before any agree click
        // can post a message.
        initReadAgreementApi();
    }

    /**
     * 申请存储卡权限被拒时显示弹框
     */
    public void showPermissionRefuseDialog() {
        // Read once, when the dialog is built. True means the system will still show its prompt,
        // so the positive button asks again; false sends the user to the app's settings page
        // instead.
        final boolean hasRefuse = PermissionCompat.shouldShowRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        Logger2.debug(TAG, "hasRefuse:" + hasRefuse);
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(CommonUtils.getString(R.string.tip));
        builder.setMessage(CommonUtils.getString(R.string.protocol_permission_refuse_text));
        builder.setPositiveButton(CommonUtils.getString(R.string.setting_upper), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (hasRefuse) {
                    //再次申请权限
                    requestStoragePermission();
                } else {
                    AppPackageHelper.openAppSettings(ProtocolActivity.this);
                }
            }
        });
        builder.setNegativeButton(CommonUtils.getString(R.string.disagree_upper), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // With the box unticked, the next agree press skips the permission request and
                // finishes at once.
                checkBox.setChecked(false);
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                if (checkBox.isChecked()) {
                    //checkBox选中
                    //是否拥有存储卡权限
                    if (!hasStoragePermission()) {
                        //无存储卡权限,则向用户申请权限
                        requestStoragePermission();
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    //checkBox未选中
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.disagree:
                // Closes the page without saving any setting or reporting reading time.
                finishPage(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path the layout is never set, so the views, permissionHelper and
        // readAgreementApi stay null.
        if (!ProtocolUtils.needShowProtocol(this)) {
            this.enterNextPage();
            return;
        }
        setContentView(R.layout.activity_protocol);

        permissionHelper = new PermissionHelper(this);
        init();

    }

    /**
     * 重写 {@link #onKeyDown(int, KeyEvent)} 方法, 处理返回按键
     *
     * @param keyCode 按键码
     * @param event   按键事件
     * @return 是否处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like disagree: the page closes and the key event is consumed.
            finishPage(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从协议页面返回时累计阅读秒数
        if (waitingForLinkReturn) {
            long billIn = System.currentTimeMillis();
            // Integer division drops the remainder: a tap at 10 000 ms and a return at 72 500 ms
            // add 62 seconds.
            int readTime = (int) ((billIn - linkClickTime) / 1000);
            readSeconds += readTime;
            waitingForLinkReturn = false;
        }
    }

    @Override
    public String getPageName() {
        return "Launch";
    }

    @SuppressLint("ParcelCreator")
    private class NoUnderlineSpan extends URLSpan {
        NoUnderlineSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // Recorded before startActivity, so onResume, which runs when the user comes back, can
            // measure the visit.
            waitingForLinkReturn = true;
            linkClickTime = System.currentTimeMillis();
            Intent intent = new Intent(ProtocolActivity.this, WebViewActivity.class);
            intent.putExtra("url", this.getURL());
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Only the colour and the underline change; everything else comes from URLSpan's own
            // drawing.
            ds.setColor(Color.parseColor("#00cde4"));
            ds.setUnderlineText(false);
        }
    }
}
