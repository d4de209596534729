/*
 * A ranking page that wraps a RankHotListView together with a progress bar, an error page, a
 * loading dialog and a radio group for filtering. It serves as the list's RankPageCallback. Load
 * results come back through onLoadError, showList or showFailToast and switch which of these views
 * is visible. rankId and the checked radio button together pick the id that requestRank stores and
 * reports as a stat event.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.AppListModel;
import com.tencent.assistant.stat.StatReporter2;
import com.tencent.assistant.utils.HandlerUtils;
import com.zenlalio.android.coolmart.R;

import java.util.Map;

public class RankHotListPage extends RelativeLayout implements RankPageCallback
{
	RankHotListView listView;
	private ProgressBar progressBar;
	private LayoutInflater inflater;
	private NormalErrorPage errorPage;
	RankLoadingDialogView loadingDialog;
	private int rankId = 204101;
	private int requestId = 204101;
	private Context context;
	private View popBar;
	private RadioGroup radioGroup;
	private RadioButton gameRadio;
	private RadioButton appRadio;
	RadioButton allRadio;
	
	/**
	 * Both listeners are field initialisers, so they exist before the constructors call initView
	 * and register them.
	 */
	private OnClickListener errorRetryListener = new RankRetryClickListener(this);
	
	private RadioGroup.OnCheckedChangeListener checkedListener = new RankCheckedChangeListener(this);

	public RankHotListPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
		this.context = context;
	}

	public RankHotListPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
		this.context = context;
	}

	/**
	 * Only this constructor binds the model and registers this page as the list's callback, which
	 * refreshData and the load results rely on.
	 */
	public RankHotListPage(Context context, TXScrollViewBase.ScrollMode allowScrollMode, AppListModel appModel)
	{
		super(context);
		initView(context);
		this.context = context;
		listView.bindModule(appModel);
		listView.setPageCallback(this);
		listView.setDivider((Drawable) null);
	}

	private void initView(Context context)
	{
		inflater = LayoutInflater.from(context);
		// Inflated into this view; the list starts GONE and the progress bar VISIBLE until
		// showList swaps them.
		View root = inflater.inflate(R.layout.ranklist_component_view, this);
		listView = (RankHotListView) root.findViewById(R.id.applist);
		listView.setVisibility(View.GONE);
		progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		loadingDialog = (RankLoadingDialogView) root.findViewById(R.id.progressBar2);
		errorPage = (NormalErrorPage) root.findViewById(R.id.error_page);
		errorPage.setRetryListener(errorRetryListener);
		popBar = root.findViewById(R.id.pop_bar);
		radioGroup = (RadioGroup) findViewById(R.id.radio_check);
		gameRadio = (RadioButton) findViewById(R.id.rank_game);
		appRadio = (RadioButton) findViewById(R.id.rank_app);
		allRadio = (RadioButton) findViewById(R.id.rank_all);
		radioGroup.setOnCheckedChangeListener(checkedListener);
	}

	public void setAdapter(BaseAdapter adapter)
	{
		listView.setAdapter(adapter);
	}

	public void refresh()
	{
		listView.refreshData();
		// The list refreshes at once, and a RankRefreshRunnable follows on the main thread 100 ms
		// later.
		HandlerUtils.getMainHandler().postDelayed(new RankRefreshRunnable(this), 100);
	}

	/**
	 * Maps rankId and the checked button to a request id. For example, rankId 204101 with the game
	 * button checked calls requestRank(2041011). Any other rankId, or no button checked, requests
	 * nothing.
	 */
	final void requestSelectedRank()
	{
		if (getRankId() == 204101)
		{
			if (allRadio.isChecked())
			{
				requestRank(2041010);
			}else if (gameRadio.isChecked())
			{
				requestRank(2041011);
			}else if (appRadio.isChecked())
			{
				requestRank(2041012);
			}
		}else if (getRankId() == 204102)
		{
			if (allRadio.isChecked())
			{
				requestRank(2041020);
			}else if (gameRadio.isChecked())
			{
				requestRank(2041021);
			}else if (appRadio.isChecked())
			{
				requestRank(2041022);
			}
		}
	}

	public void setScrollListener(ViewPageScrollListener scrollListener)
	{
		listView.setScrollListener(scrollListener);
	}

	@Override
	public void onLoadError(int errorCode)
	{
		// With a filter other than all, the failure text appears in the loading dialog with its
		// bar hidden, and a RankLoadFailRunnable runs 1000 ms later. With all checked, the full
		// error page replaces the list.
		if (!allRadio.isChecked())
		{
			loadingDialog.setLoadingText(getResources().getString(R.string.load_rank_failed));
			loadingDialog.getLoadingBar().setVisibility(View.GONE);	
			HandlerUtils.getMainHandler().postDelayed(new RankLoadFailRunnable(this), 1000);
		}else
		{
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			errorPage.setVisibility(View.VISIBLE);
			errorPage.setErrorType(errorCode);
		}
	}

	@Override
	public void showList()
	{
		listView.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		loadingDialog.setVisibility(View.GONE);
	}

	@Override
	public void showFailToast()
	{
		Toast.makeText(context, getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Leaves the loading dialog as it is; showList is what hides it.
	 */
	public void showLoading()
	{
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

	public void refreshList()
	{
		listView.recycleData();
	}

	public void startLoad()
	{
		listView.onLoadStart();
	}

	public void endLoad()
	{
		listView.onLoadEnd();
	}

	public void setRankId(int rankId)
	{
		this.rankId = rankId;
	}

	public int getRankId()
	{
		return rankId;
	}
	
	final void requestRank(int rankId)
	{
		setRequestId(rankId);
		// Reports the chosen id as a stat event tagged with the app's current page id.
		StatReporter2.getInstance().report(rankId, AstApp.getInstance().getCurrentPageId(), "-1", 100, (byte) 2, (Map) null, (byte[]) null);
	}

	/**
	 * Switches from the plain progress bar to the dialog, with its bar shown and the plugin
	 * loading text set.
	 */
	final void showPluginLoading()
	{
		loadingDialog.setVisibility(View.VISIBLE);
		loadingDialog.getLoadingBar().setVisibility(View.VISIBLE);	
		loadingDialog.setLoadingText(getResources().getString(R.string.text_loading_plugins));
		progressBar.setVisibility(View.GONE);
	}

	public void setRequestId(int requestId)
	{
		this.requestId = requestId;
	}
}
