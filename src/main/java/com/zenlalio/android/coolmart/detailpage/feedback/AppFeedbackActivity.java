/*
 * Collects feedback on one app: the user selects types from a server-loaded grid, adds screenshots
 * from a picker, writes a description and optional contacts, then submits. FeedbackPresenter does
 * the network work and reports back through the FeedbackView callbacks here. Submission takes two
 * steps: onClick gathers local photo paths and asks the presenter to upload them, then
 * onScreenshotsUploaded builds a FeedbackBodyBean from the returned paths, the selected types and
 * the inputs, and submits it. The submit button is enabled only while updateSubmitState finds a
 * selected type, a picked photo and a non-empty description, and it is rechecked on type changes,
 * photo changes and debounced text edits.
 */
package com.zenlalio.android.coolmart.detailpage.feedback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.appdata.FeedbackView;
import com.miraro.appdata.CommonDialog;
import com.miraro.appdata.FeedbackTypeAdapter;
import com.miraro.appdata.FeedbackPresenter;
import com.miraro.appdata.UploadProgressDialog;
import com.miraro.appdata.PhotoAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.miraro.appdata.PhotoItem;
import com.miraro.appdata.LoadingView;
import com.miraro.appdata.LoadingViews;
import com.miraro.appdata.TextObservables;
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.feedback.FeedbackBodyBean;
import com.zenlalio.android.coolmart.beans.feedback.FeedbackTypeBean;
import com.zenlalio.android.coolmart.photopick.utils.PhotoPickerIntent;
import com.zenlalio.android.coolmart.ui.GToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Des: 反馈界面
 */

public class AppFeedbackActivity extends BaseActivity implements FeedbackView,
    PhotoAdapter.OnPickPhotoListener, View.OnClickListener, FeedbackTypeAdapter.OnTypeSelectListener {

  private final String TAG = AppFeedbackActivity.class.getSimpleName();

  /**
   * The same list instance is handed to typeAdapter, and selection state is read from its beans
   * both when checking the button and when building the submission.
   */
  private final List<FeedbackTypeBean> feedbackTypes = new ArrayList<>();
  private String packageName;
  private String appName;
  private String appVersion;  // 来自于外部传递的当前应用版本号
  private String versionName; // 来自于外部传递的当前应用版本name
  private FeedbackPresenter presenter;

  private GToolBar toolBar;
  private TextView infoText;
  private Button submitButton;
  private RecyclerView typeList;
  private RecyclerView photoList;
  private EditText describeInput;
  private EditText phoneInput;
  private EditText mailInput;
  private EditText qqInput;

  private FeedbackTypeAdapter typeAdapter;
  private PhotoAdapter photoAdapter;
  private UploadProgressDialog progressDialog;
  private LoadingView loadingView;
  /**
   * Subscription to debounced description edits, disposed in onDestroy so the check stops running
   * once the activity is gone.
   */
  private Disposable describeDisposable;

  /**
   * Puts each argument under the extra key that initVariables reads back; the version code travels
   * as a String under "appVersion".
   */
  public static void launch(Context context, String appName, String packageName, String versionCode,
      String versionName, String from) {
    Intent init = new Intent(context, AppFeedbackActivity.class);
    init.putExtra("from", from);
    init.putExtra("appName", appName);
    init.putExtra("packageName", packageName);
    init.putExtra("appVersion", versionCode);
    init.putExtra("versionName", versionName);
    context.startActivity(init);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    // The presenter must exist before initContent, because setupTypeList calls loadFeedbackTypes
    // on it immediately.
    presenter = new FeedbackPresenter(this);
    // Views are bound before initContent, which configures them.
    bindViews();
    initContent();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (describeDisposable != null) {
      describeDisposable.dispose();
    }
    // Closes an upload dialog that is still showing so it is not left attached to the destroyed
    // window.
    dismissProgressDialog();
  }

  public void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override public void initVariables() {
    if (getIntent() != null) {
      appName = getIntent().getStringExtra("appName");
      packageName = getIntent().getStringExtra("packageName");
      // WARN: 这里有风险，获取的可能为空
      appVersion = getIntent().getStringExtra("appVersion");
      versionName = getIntent().getStringExtra("versionName");
    }
  }

  @Override public String getPageName() {
    return "feedback_problem";
  }

  @Override public void onSubmitSuccess() {
    // The dialog's button both closes it and finishes the activity, and setCancelable(false) stops
    // the back key from dismissing it, so leaving after success takes a tap.
    Dialog dialog = new CommonDialog(this,
        getResources().getString(R.string.feedback_toast_is_success_title),
        getResources().getString(R.string.feedback_toast_is_success_content), false) {
      @Override public void onButtonClick(CommonDialog dialog, int which) {
        dialog.dismiss();
        AppFeedbackActivity.this.finish();
      }
    };
    dialog.show();
    dialog.setCancelable(false);
  }

  /**
   * 反馈类型加载成功
   */
  @Override public void onTypesLoaded(List<FeedbackTypeBean> list) {
    loadingView.hide();
    typeList.setVisibility(View.VISIBLE);
    // Clears and refills the shared list rather than replacing it, so the adapter and the
    // selection checks keep working on one instance.
    feedbackTypes.clear();
    feedbackTypes.addAll(list);
    typeAdapter.setData(feedbackTypes);
  }

  @Override public void onPhotosChanged() {
    updateSubmitState();
  }

  @Override public void onTypeSelected(int pos, boolean isSelect) {
    updateSubmitState();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 210 is the request code used in onPickPhotos, so only picker results are handled; a
    // cancelled pick leaves the current photos unchanged.
    if (resultCode == RESULT_OK && requestCode == 210) {
      if (data != null) {
        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        photoAdapter.setPhotos(photos);
        updateSubmitState();
      }
    }
  }

  @Override public void onClick(View v) {
    // Only items of type 100 with a non-empty path count as screenshots; other items and empty
    // paths are skipped.
    List<String> photoPaths = new ArrayList<>();
    List<PhotoItem> dataList = photoAdapter.getItems();
    for (PhotoItem photo : dataList) {
      if (photo.getType() == 100
          && !TextUtils.isEmpty(photo.getPath())) {
        photoPaths.add(photo.getPath());
      }
    }
    // 仅仅加载上传的截图
    presenter.uploadScreenshots(photoPaths);
  }

  /*
   * 请求图片回调
   */
  @Override public void onPickPhotos(int max) {
    // Counts outside 1 to 3 are ignored, so a request of 0 or 4 starts no picker.
    if (max <= 0 || max > 3) {
      return;
    }
    PhotoPickerIntent photoIntent = new PhotoPickerIntent(this);
    photoIntent.setPhotoCount(max);
    photoIntent.setShowCamera(true);
    startActivityForResult(photoIntent, 210, new Bundle());
  }

  /**
   * A null or empty upload result stops here without sending anything, so feedback is never sent
   * without at least one uploaded screenshot.
   */
  @Override public void onScreenshotsUploaded(List<String> screenPaths) {
    if (screenPaths == null) {
      return;
    }
    if (screenPaths.size() == 0) {
      return;
    }
    FeedbackBodyBean bodyModel = new FeedbackBodyBean();
    bodyModel.setPackageName(packageName);
    bodyModel.setVersionCode(appVersion);
    // 过滤出选择的类型
    List<String> selectedList = new ArrayList<>();
    for (FeedbackTypeBean bean : feedbackTypes) {
      if (bean.isSelect()) {
        selectedList.add(bean.getName());
      }
    }
    bodyModel.setFeedbackType(selectedList); // 过滤类型
    bodyModel.setScreenshot(screenPaths);// 填充截图连接
    // The text fields are read when the upload callback runs, not when the button was clicked, so
    // edits made during the upload are included.
    bodyModel.setDescribe(describeInput.getText().toString());
    bodyModel.setPhoneNumber(phoneInput.getText().toString());
    bodyModel.setMail(mailInput.getText().toString());
    bodyModel.setQqNumber(qqInput.getText().toString());
    bodyModel.setVersionName(versionName);
    presenter.submitFeedback(bodyModel);
  }

  /**
   * @param msg 图片上传的进度提示描述
   */
  @Override public void showUploadProgress(String msg) {
    // Empty messages are ignored. The dialog is created once, made non-cancellable and reused;
    // later calls only show it if it is hidden and update its text.
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    if (progressDialog == null) {
      progressDialog = new UploadProgressDialog(this);
      progressDialog.setCancelable(false);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
    progressDialog.setMessage(msg);
  }

  @Override public void showTypeLoading() {
    loadingView.show();
  }

  @Override public void onTypesLoadFailed() {
    loadingView.hide();
    // GONE removes the grid from the layout entirely instead of leaving blank space.
    typeList.setVisibility(View.GONE);
  }

  /**
   * The code is ignored here and in showErrorToast; both only show the message.
   */
  @Override public void showFailureToast(int code, String msg) {
    ToastUtils.show(msg);
  }

  @Override public void showErrorToast(int code, String msg) {
    ToastUtils.show(msg);
  }

  @Override public void hideUploadProgress() {
    dismissProgressDialog();
  }

  @SuppressLint("CheckResult") private void initContent() {
    toolBar.hideSearchAndDownload();
    toolBar.setTitle(ResourceUtils.getString(R.string.activity_title_feedback));
    // The description hint is formatted with the app name and version name taken from the launch
    // extras.
    infoText.setText(
        ResourceUtils.getFormatString(R.string.feedback_need_describe_content, appName, versionName));

    submitButton.setOnClickListener(this);

    // 设置反馈分类
    setupTypeList();
    // 设置图片选择列表
    setupPhotoList();
    // 描述文本框监听
    observeDescribeInput();
  }

  @SuppressLint("CheckResult") private void observeDescribeInput() {
    // A change triggers the check only after 600 ms with no further edits. debounce emits on
    // another scheduler, so results are moved back to the main thread before the button is
    // touched.
    describeDisposable = TextObservables.textChanges(describeInput).debounce(600, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onDebouncedInput);
  }

  /**
   * The emitted value is ignored; only the moment of emission matters.
   */
  private void onDebouncedInput(Object obj) throws Exception {
    updateSubmitState();
  }

  /**
   * Example: one selected type, one type-100 photo with a path and the description "crash" enable
   * the button with the normal background; clearing the description disables it again and switches
   * to the disabled background.
   */
  private void updateSubmitState() {
    // 控制提交按钮的可点击状态
    // 初始默认状态禁用按钮
    boolean typeOk = false;
    boolean picOk = false;
    boolean describeOk = false;
    for (FeedbackTypeBean t : feedbackTypes) {
      if (t.isSelect()) {
        typeOk = true;
        break;
      }
    }
    List<PhotoItem> photos = photoAdapter.getItems();
    for (PhotoItem photo : photos) {
      if (photo.getType() == 100 &&
          !TextUtils.isEmpty(photo.getPath())) {
        picOk = true;
        break;
      }
    }
    // The text is not trimmed, so a description of only spaces counts as filled.
    if (!TextUtils.isEmpty(describeInput.getText().toString())) {
      describeOk = true;
    }
    boolean canEnable = typeOk && picOk && describeOk;
    if (canEnable) {
      submitButton.setEnabled(true);
      submitButton.setBackgroundResource(R.drawable.feedback_commit_btn_normal);
    } else {
      submitButton.setEnabled(false);
      submitButton.setBackgroundResource(R.drawable.feedback_commit_btn_disabled);
    }
  }

  private void setupPhotoList() {
    // Screenshots are laid out three per row.
    photoList.setLayoutManager(new GridLayoutManager(this, 3));
    photoAdapter = new PhotoAdapter(this);
    photoList.setAdapter(photoAdapter);
    photoAdapter.setOnPickPhotoListener(this);
  }

  private void setupTypeList() {
    typeAdapter = new FeedbackTypeAdapter(this);

    typeAdapter.setOnTypeSelectListener(this);
    // Feedback types are laid out two per row.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    typeList.setLayoutManager(layoutManager);
    typeList.setAdapter(typeAdapter);
    // The loading overlay is attached before the request, so the load callbacks have a view to
    // hide, and the presenter is called last, after the adapter and listener are set.
    loadingView = LoadingViews.attach(typeList);
    loadingView.show();
    presenter.loadFeedbackTypes();
  }

  /**
   * The casts are unchecked, so each id in the layout must match the view type cast here, or a
   * ClassCastException follows.
   */
  private void bindViews() {
    toolBar = (GToolBar) findViewById(R.id.gToolbar);
    infoText = (TextView) findViewById(R.id.feedback_describe_content);
    typeList = (RecyclerView) findViewById(R.id.feedback_type_list);
    photoList = (RecyclerView) findViewById(R.id.feedback_photo_list);
    describeInput = (EditText) findViewById(R.id.feedback_editText);
    phoneInput = (EditText) findViewById(R.id.feedback_contact_input_phone);
    mailInput = (EditText) findViewById(R.id.feedback_contact_input_mail);
    qqInput = (EditText) findViewById(R.id.feedback_contact_input_qq);
    submitButton = (Button) findViewById(R.id.feedback_submit_button);
  }
}
