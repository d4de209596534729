package com.miraro.appdata;

import com.google.gson.reflect.TypeToken;
import com.zenlalio.android.coolmart.beans.feedback.FeedbackBodyBean;
import com.zenlalio.android.coolmart.beans.feedback.FeedbackTypeBean;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Feedback page: loads the feedback types, uploads the picked screenshots one by one (each answer is
 * the stored picture's URL) and submits the feedback body with those URLs.
 */
public class FeedbackPresenter {
    private final FeedbackView view;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
    }

    public void loadFeedbackTypes() {
        view.showTypeLoading();
        ApiManager.<List<FeedbackTypeBean>>call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return ApiManager.get("feedback/types", null);
            }
        }, new TypeToken<List<FeedbackTypeBean>>() {
        }.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<List<FeedbackTypeBean>>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<List<FeedbackTypeBean>> value, boolean status) {
                        if (status && value.getContent() != null) {
                            view.onTypesLoaded(value.getContent());
                        } else {
                            view.onTypesLoadFailed();
                            view.showErrorToast(code(value), message(value));
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        view.onTypesLoadFailed();
                        view.showErrorToast(e.getCode(), e.getMessage());
                    }
                });
    }

    public void uploadScreenshots(final List<String> paths) {
        final int total = paths.size();
        view.showUploadProgress("正在上传截图…");
        Observable.fromIterable(paths)
                .concatMap(path -> ApiManager.<String>call(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return ApiManager.upload("feedback/upload", "file", new File(path));
                    }
                }, String.class).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<String>("", false, false) {
                    private final List<String> urls = new ArrayList<>();
                    private boolean failed;

                    @Override
                    public void onSuccess(ApiResponse<String> value, boolean status) {
                        if (failed) {
                            return;
                        }
                        if (!status) {
                            failed = true;
                            view.hideUploadProgress();
                            view.showFailureToast(code(value), message(value));
                            return;
                        }
                        urls.add(value.getContent());
                        view.showUploadProgress("正在上传截图（" + urls.size() + "/" + total + "）");
                        if (urls.size() == total) {
                            view.onScreenshotsUploaded(urls);
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        if (failed) {
                            return;
                        }
                        failed = true;
                        view.hideUploadProgress();
                        view.showFailureToast(e.getCode(), e.getMessage());
                    }
                });
    }

    public void submitFeedback(final FeedbackBodyBean body) {
        view.showUploadProgress("正在提交反馈…");
        ApiManager.<Object>call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return ApiManager.postJson("feedback/submit", body);
            }
        }, Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<Object>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<Object> value, boolean status) {
                        view.hideUploadProgress();
                        if (status) {
                            view.onSubmitSuccess();
                        } else {
                            view.showFailureToast(code(value), message(value));
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        view.hideUploadProgress();
                        view.showFailureToast(e.getCode(), e.getMessage());
                    }
                });
    }

    private static int code(ApiResponse<?> value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.getCode());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String message(ApiResponse<?> value) {
        return value == null || value.getMessage() == null ? "反馈失败，请稍后重试" : value.getMessage();
    }
}
