/*
 * Shows the settings list: a list view backed by LiteAssistantTabAdapter under a title view set to
 * the settings title. The adapter's listeners are registered in onResume and removed in onPause.
 * The listener field, by contrast, stays registered with the shared AssistantTabModule from
 * onCreate until onDestroy, so its callbacks can arrive while the screen is paused.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.adapter.LiteAssistantTabAdapter;
import com.tencent.assistant.component.ITitleView;
import com.tencent.assistant.module.AssistantTabModule;
import com.tencent.assistant.module.callback.TabDataCallback;
import com.zenlalio.android.coolmart.R;

/**
 * 设置Activity
 * 
 */
public class AssistantTabActivity extends BaseActivity {

	/**
	 * Read once when the class loads, from the config key channel_key_faq_lite_url, with a
	 * built-in default as fallback.
	 */
	static final String faqLiteUrl = AppConfig.getInstance().getString("channel_key_faq_lite_url",
			"http://dl.faq.example/webapp_dloader/faq_lite.html");

	private ListView listView;
	Context context;
	private ITitleView titleView;
	LiteAssistantTabAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.lite_activity_assistant_layout);
		initListView();
		// listener is set by a field initializer, so it is already built when it is registered
		// here.
		AssistantTabModule.getInstance().register(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.registerListeners();
		}
		// titleView is set by initTitleView, which initListView calls from onCreate, so it is
		// non-null by onResume.
		titleView.refreshDownButton();
	}

	@Override
	protected void onPause() {
		// The adapter pauses before super.onPause; the title view has nothing to stop.
		if (adapter != null) {
			adapter.unregisterListeners();
		}
		super.onPause();
	}

	@Override
	public int getActivityType() {
		return 0;
	}

	@Override
	public int getPageId() {
		return 2010;
	}

	@Override
	public boolean isOptionEnabled() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AssistantTabModule.getInstance().unregister(listener);
	}

	private void initListView() {
		// context is this activity, so prePageId is this screen's own id, 2010, which is handed to
		// the item click listener.
		int prePageId = ((BaseActivity) context).getPageId();
		adapter = new LiteAssistantTabAdapter(this);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AssistantTabItemClickListener(this, prePageId));
		initTitleView();
	}

	private void initTitleView() {
		titleView = (ITitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		titleView.setTitle(getString(R.string.setting_title));
		titleView.setStyle(0);
	}

	TabDataCallback listener = new AssistantTabListener(this);
}
