/*
 * A bottom-anchored dialog shown after login but before authorization, with an avatar, a login
 * button labelled with the user's phone, and a switch-account link. newInstance puts the
 * authorization code, phone and avatar URL into the arguments and keeps the listener in a field.
 * onCreateView inflates the layout and binds the views, then initData fills them from the
 * arguments, using the cached avatar or downloading it. Clicks go to AuthorizationListener, and
 * statistics are recorded when running as a game SDK. onStart records the show time and sizes the
 * window; onDismiss uses that time for a duration event and may report a cancel.
 */
package com.zenlalio.account.view.authorization;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miraro.appdata.AppStyles;
import com.miraro.appdata.AvatarDownloader;
import io.reactivex.disposables.Disposable;
import com.miraro.appdata.StatisticsManager;
import com.miraro.appdata.ViewHelper;
import com.zenlalio.account.api.CPAccountConfig;
import com.zenlalio.account.bean.AuthorizationCode;
import com.zenlalio.account.utils.FileUtils;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.account.utils.ResIdGetter;
import com.zenlalio.account.widget.CircleImageView;

import java.io.File;
import java.io.FileInputStream;

/**
 * <p>用户登录后，未授权前看到的授权对话框
 */
public class AccountAuthorizationDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "AccountAuthorizationDialog";
    /**
     * Argument keys written by newInstance and read by initData.
     */
    private static final String KEY_AUTH_CODE = "key_auth_code";
    private static final String KEY_USER_TEL = "key_user_tel";
    private static final String KEY_IMAGE_URL = "key_image_url";

    /**
     * The progress and error views are driven from outside through setProgressVisibility and
     * setErrorMessage. Both methods null-check them because they exist only after onCreateView.
     */
    private LinearLayout progressLayout;
    private TextView errorMsgView;

    private AuthorizationCode authCode;
    private String userTel;
    private String imageUrl;
    /**
     * Set only through newInstance. If it is null, onClick ignores every click and onDismiss
     * reports no cancel.
     */
    private AuthorizationListener listener;

    private Button loginButton;
    private TextView switchAccountView;
    private CircleImageView avatarView;
    private AvatarDownloader avatarDownloader;
    /**
     * Subscription for the avatar download, captured in onSubScribe and disposed in onDestroy so
     * its callback stops running once the fragment is gone.
     */
    private Disposable disposable;

    /**
     * When true, which is the default, every dismissal is reported to the listener as a cancel;
     * setting it false suppresses that report.
     */
    private boolean cancelOnDismiss = true;
    /**
     * Wall-clock milliseconds set in onStart; onDismiss measures how long the dialog was shown
     * against it.
     */
    private long showTime;


    /**
     * Saves imageUrl into the avatar cache directory under fileName. Success decodes the file into
     * the avatar view; an error is only logged and leaves the avatar as it was.
     */
    private void downloadAvatar(final String fileName) {
        LogUtils.info(TAG, "downloadAvatar: fileName=" + fileName);
        avatarDownloader.download(imageUrl, FileUtils.getAvatarCachePath(), fileName,
                new AvatarDownloader.Callback() {
                    @Override
                    public void onSuccess(File file) {
                        LogUtils.info(TAG, "downloadAvatar:onSuccess: ");
                        setAvatar(file);
                    }

                    @Override
                    public void onErrorMessage(String errCode, String error) {
                        LogUtils.error(TAG, "downloadAvatar:onError: errCode=" + errCode + " error=" + error);
                    }

                    @Override
                    public void onSubScribe(Disposable disposable) {
                        AccountAuthorizationDialog.this.disposable = disposable;
                    }
                });
    }

    /**
     * If the authorization code is missing or the phone is empty, the dialog dismisses itself and
     * fills nothing. An empty avatar URL leaves the avatar untouched; otherwise a cached file
     * named after the URL is reused, and only a null lookup triggers a download.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            authCode = bundle.getParcelable(KEY_AUTH_CODE);
            userTel = bundle.getString(KEY_USER_TEL);
            imageUrl = bundle.getString(KEY_IMAGE_URL);
        }
        if (authCode == null || TextUtils.isEmpty(userTel)) {
            dismiss();
            return;
        }
        // The phone number is the format argument of the login label string resource.
        String label = getString(ResIdGetter.getInstance().getStringId("cp_library_authorization_login_text"), userTel);
        loginButton.setText(label);
        if (!TextUtils.isEmpty(imageUrl)) {
            String fileName = FileUtils.getFileName(imageUrl);
            File file = FileUtils.getAvatarCacheFile(fileName);
            LogUtils.info(TAG, "initData:fileName=" + fileName + " file=" + file);
            if (file != null) {
                setAvatar(file);
            } else {
                downloadAvatar(fileName);
            }
        }
    }

    /**
     * View IDs are resolved by resource name through ResIdGetter. All three clickable views route
     * to this fragment's onClick.
     */
    private void initViews(View view) {
        avatarView = view.findViewById(ResIdGetter.getInstance().getId("cv_user_avatar"));
        avatarView.setOnClickListener(this);
        loginButton = view.findViewById(ResIdGetter.getInstance().getId("bt_author_login"));
        loginButton.setOnClickListener(this);
        ViewHelper.setTestTag(loginButton,"mAuthorLogin");
        switchAccountView = view.findViewById(ResIdGetter.getInstance().getId("tv_author_switch_account"));
        switchAccountView.setOnClickListener(this);
        progressLayout = view.findViewById(ResIdGetter.getInstance().getId("ll_authorization_progress"));
        errorMsgView = view.findViewById(ResIdGetter.getInstance().getId("tv_error_msg"));
    }

    public static AccountAuthorizationDialog newInstance(AuthorizationCode authCode, String userTel, String avatarUrl, AuthorizationListener listener) {
        AccountAuthorizationDialog dialog = new AccountAuthorizationDialog();
        dialog.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_AUTH_CODE, authCode);
        bundle.putString(KEY_USER_TEL, userTel);
        bundle.putString(KEY_IMAGE_URL, avatarUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Any failure, such as a missing or unreadable file, is logged and the avatar is left
     * unchanged. try-with-resources closes the stream in both cases.
     */
    private void setAvatar(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            avatarView.setImageBitmap(bitmap);
        } catch (Exception e) {
            LogUtils.info(TAG, "setAvatar: Exception->", e);
        }
    }

    private void setListener(AuthorizationListener listener) {
        this.listener = listener;
    }

    /**
     * Anchors the dialog at the bottom over a transparent background. In landscape the width is
     * 45% of screen width and the bottom padding 6% of height; for 2400x1080 that gives a width of
     * 1080 and padding of 64. In portrait the width is 92%, e.g. 993 on a 1080-wide screen, with a
     * fixed 120px padding. Height wraps content in both cases.
     */
    public void adjustDialogSize() {
        Configuration config = getResources().getConfiguration();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = (int) (dm.widthPixels * 0.45);
            int bottom = (int) (dm.heightPixels * 0.06);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(0, 0, 0, bottom);
        } else {
            params.width = (int) (dm.widthPixels * 0.92);
            int bottom = 120;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(0, 0, 0, bottom);
        }
        window.setAttributes(params);
    }

    public void setErrorMessage(int visibility, String message) {
        if (errorMsgView != null) {
            errorMsgView.setVisibility(visibility);
            errorMsgView.setText(message);
        }
    }

    public void setCancelOnDismiss(boolean cancelOnDismiss) {
        this.cancelOnDismiss = cancelOnDismiss;
    }

    public void setProgressVisibility(int visibility) {
        if (progressLayout != null) {
            progressLayout.setVisibility(visibility);
        }
    }

    /**
     * Resolves the three IDs by name on each click and compares them. Only the login button passes
     * the authorization code on to the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (listener == null) {
            return;
        }
        int headId = ResIdGetter.getInstance().getId("cv_user_avatar");
        int authorLoginId = ResIdGetter.getInstance().getId("bt_author_login");
        int switchId = ResIdGetter.getInstance().getId("tv_author_switch_account");
        if (id == headId) {
            listener.onHeadImageClick();
        } else if (id == authorLoginId) {
            if (CPAccountConfig.getInstance().isGameSdk()) {
                StatisticsManager.getInstance().recordEvent("auth_page", "auth_login");
            }
            listener.onAuthorLoginClick(authCode);
        } else if (id == switchId) {
            if (CPAccountConfig.getInstance().isGameSdk()) {
                StatisticsManager.getInstance().recordEvent("auth_page", "auth_switch_account");
            }
            listener.onSwitchAccountClick();
        }

    }

    /**
     * Re-sizes the window after rotation, since width and padding depend on orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.info(TAG, "onConfigurationChanged");
        adjustDialogSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the no-title style to
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, AppStyles.DIALOG_STYLE);
        avatarDownloader = new AvatarDownloader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int viewId = ResIdGetter.getInstance().getLayoutId("cp_authorization_dialog");
        View view = LayoutInflater.from(getActivity()).inflate(viewId, null);
        // initViews must run first because initData writes into loginButton and avatarView.
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows of 1000ms or less record no duration, while longer shows record one duration event per
     * dismissal in game-SDK mode. The cancel is reported before the framework's own dismiss
     * handling runs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        long currentTimeMills = System.currentTimeMillis();
        LogUtils.info(TAG, "onDismiss: interval=" + (currentTimeMills - showTime));
        if (currentTimeMills - showTime > 1000) {
            if (CPAccountConfig.getInstance().isGameSdk()) {
                StatisticsManager.getInstance().recordDuration("auth_page", "auth_login");
            }
        }
        if (listener != null && cancelOnDismiss) {
            listener.onAuthorCancel();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start, so the duration measured in onDismiss covers only the latest
        // showing.
        showTime = System.currentTimeMillis();
        LogUtils.info(TAG, "onStart");
        adjustDialogSize();
    }

    /**
     * <p>授权对话框点击事件监听
     */
    public interface AuthorizationListener {
        public void onHeadImageClick();

        public void onSwitchAccountClick();

        /**
         * Receives the authorization code that was read from the arguments.
         */
        public void onAuthorLoginClick(AuthorizationCode authorizationCode);

        /**
         * Called from onDismiss only while cancelOnDismiss is true.
         */
        public void onAuthorCancel();
    }
}
