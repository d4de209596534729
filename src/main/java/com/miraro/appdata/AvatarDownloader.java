package com.miraro.appdata;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an avatar image into dir/fileName; the callback runs on the main thread.
 */
public class AvatarDownloader {

    public interface Callback {
        void onSuccess(File file);

        void onErrorMessage(String errCode, String error);

        void onSubScribe(Disposable disposable);
    }

    public void download(final String url, final String dir, final String fileName, final Callback callback) {
        Observable.fromCallable(() -> {
            File folder = new File(dir);
            if (!folder.exists() && !folder.mkdirs()) {
                throw new java.io.IOException("can not create " + dir);
            }
            File target = new File(folder, fileName);
            Request request = new Request.Builder().url(url).build();
            try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            return target;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onSubScribe(d);
                    }

                    @Override
                    public void onNext(File file) {
                        callback.onSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onErrorMessage("-1", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
