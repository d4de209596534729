package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.feedback.FeedbackTypeBean;

import java.util.List;

public interface FeedbackView {
    void showTypeLoading();

    void onTypesLoaded(List<FeedbackTypeBean> list);

    void onTypesLoadFailed();

    void showUploadProgress(String msg);

    void hideUploadProgress();

    void onScreenshotsUploaded(List<String> screenPaths);

    void onSubmitSuccess();

    void showFailureToast(int code, String msg);

    void showErrorToast(int code, String msg);
}
