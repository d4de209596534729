package com.zenlalio.android.coolmart.user;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.GToolBar;

import java.util.ArrayList;
import java.util.Date;

/**
 * The user's messages (UserMsgContract.CONTENT_URI), newest first. Checked messages can be deleted; the
 * remaining count goes to MessageNotifier's count listeners.
 */
public class InformActivity extends BaseActivity {

    private GToolBar toolBar;
    private ListView listView;
    private View emptyView;
    private Button deleteButton;
    private InformAdapter adapter;

    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            reload();
        }
    };

    /** A stored time (milliseconds, as text) as "n分钟前"…; text that is no number is shown as it is. */
    public static String formatTime(String time) {
        try {
            return DateFormatter.format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            return time == null ? "" : time;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        toolBar = findViewById(R.id.inform_toolbar);
        toolBar.setTitle(R.string.inform_title);
        toolBar.hideSearchAndDownload();
        listView = findViewById(R.id.inform_list);
        emptyView = findViewById(R.id.inform_empty);
        deleteButton = findViewById(R.id.inform_delete);
        deleteButton.setOnClickListener(v -> deleteSelected());
        adapter = new InformAdapter(this, null, 0);
        listView.setAdapter(adapter);
        getContentResolver().registerContentObserver(UserMsgContract.CONTENT_URI, false, observer);
        reload();
    }

    private void reload() {
        Cursor cursor = getContentResolver().query(UserMsgContract.CONTENT_URI, null, null, null, "time DESC");
        int count = cursor == null ? 0 : cursor.getCount();
        adapter.setCount(count);
        adapter.changeCursor(cursor);
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        onSelectedCountChanged(adapter.getSelectedIds().size());
    }

    /** The checked messages changed: the delete button shows how many. */
    public void onSelectedCountChanged(int count) {
        deleteButton.setEnabled(count > 0);
        deleteButton.setText(count > 0 ? getString(R.string.inform_delete_count, count) : getString(R.string.inform_delete));
    }

    private void deleteSelected() {
        for (String time : new ArrayList<>(adapter.getSelectedIds())) {
            getContentResolver().delete(UserMsgContract.CONTENT_URI, "time=?", new String[]{time});
        }
        adapter.getSelectedIds().clear();
        reload();
        MessageNotifier.getInstance(this).notifyCountChanged(adapter.getCount());
    }

    @Override
    public String getPageName() {
        return "inform";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(observer);
        adapter.changeCursor(null);
        toolBar.unregisterReceiver();
    }
}
