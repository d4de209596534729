package qd.tencent.assistant.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** The root check's end on the main thread: the rows show the stored state; what 0 says when root was refused. */
class SettingHandler extends Handler {
    static final int MSG_ROOT_CHECKED = 1;
    private final SettingAdapter adapter;

    SettingHandler(SettingAdapter adapter) {
        super(Looper.getMainLooper());
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_ROOT_CHECKED) {
            if (msg.arg1 == 0) {
                Toast.makeText(adapter.context, "未获得root权限，无法开启快速安装", Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
