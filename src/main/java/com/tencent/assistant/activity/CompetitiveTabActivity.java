/*
 * Shows a pull-to-refresh, load-more list fed by the shared CompetitiveDataEngine singleton, along
 * with an optional activity icon and popup, a dismissible bubble and an error page. onCreate
 * registers this activity as the engine's callback and posts an init runnable. Engine results then
 * arrive in onRequestResult, which builds the list on demand and decides between list rows,
 * refresh or load messages, a toast and the error page. Scroll states drive paging: reaching the
 * end calls loadMore with the stored page token, and pulling from the start calls refresh.
 * onResume and onPause add and remove the same set of listeners, and any touch can hide the bubble
 * or close the popup.
 */
package com.tencent.assistant.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.ITitleView;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXRefreshGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.AppUpdateModule;
import com.tencent.assistant.module.CompetitiveDataEngine;
import com.tencent.assistant.module.PageTimeRecorder;
import com.tencent.assistant.module.callback.CompetitiveDataCallback;
import com.tencent.assistant.module.callback.UpdateCallback;
import com.tencent.assistant.protocol.jce.ActivityInfo;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import qd.tencent.assistant.ActivityPopupRecord;
import qd.tencent.assistant.adapter.CompetitiveAdapter2;
import qd.tencent.assistant.callback.DownloadCallback;
import qd.tencent.assistant.manager.DownloadCallbackManager;

public class CompetitiveTabActivity extends BaseActivity implements UIEventListener, ITXRefreshListViewListener, TXImageView.ITXImageViewListener, CompetitiveDataCallback
{
  PopupWindow popupWindow;
  ActivityInfo activityInfo;
  /**
   * Set only when AppStateHelper.loadStateMap() returns non-null, so a null map is retried on the
   * next non-empty result.
   */
  volatile boolean mapLoaded;
  /**
   * Set to true as soon as any engine result arrives, whether it succeeded or failed.
   */
  volatile boolean resultReceived;
  TextView bubbleView;
  private ViewStub errorStub = null;
  private TXRefreshGetMoreListView listView = null;
  CompetitiveAdapter2 adapter = null;
  CompetitiveDataEngine dataManager = CompetitiveDataEngine.getInstance();
  private ITitleView titleView = null;
  NormalErrorPage errorPage = null;
  LoadingView loadingView = null;
  private TXImageView iconImage = null;
  private TextView popupText = null;
  /**
   * Opaque page context from the engine, passed back to loadMore on the next page request. It
   * stays null until a result or cached data supplies one.
   */
  private byte[] loadMoreToken = null;
  private final int popupOffsetDp = 118;
  HashMap cachedMap = new HashMap();
  private UpdateCallback dsListener = new CompetitiveTabUpdateCallback(this);
  private LocalResListener localResCallback = new CompetitiveTabLocalResListener(this);
  private DownloadCallback downloadCallback = new CompetitiveTabDownloadCallback(this);
  /**
   * Receives the empty message 0 that is delayed 800 ms after the icon is shown.
   */
  private Handler delayHandler = new CompetitiveTabDelayHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The start time is recorded before the layout is inflated, so inflation counts toward the
    // page time.
    PageTimeRecorder.setStartTime(System.currentTimeMillis());
    setContentView(R.layout.competitive_tab);
    // Registering before any request means engine results from the init runnable reach
    // onRequestResult.
    this.dataManager.register(this);
    initTitleView();
    DownloadCallbackManager.getInstance().register(this.downloadCallback);
    // A 0 ms post still queues the runnable behind the current main-thread message, so the rest of
    // setup runs after onCreate returns.
    HandlerUtils.getMainHandler().postDelayed(new CompetitiveTabInitRunnable(this), 0L);
  }

  @Override
  protected void onPause()
  {
    if (this.adapter != null)
      this.adapter.unregisterListeners();
    dismissPopup();
    LocalResManager.getInstance().unregisterListener(this.localResCallback);
    super.onPause();
    // titleView is set in onCreate, so it is non-null by the time pause and resume run.
    this.titleView.pause();
    // 1040 and 1031 are the two events handled in handleUIEvent, and they mirror the registrations
    // in onResume.
    AstApp.self().getEventDispatcher().removeUIEventListener(1040, this);
    AstApp.self().getEventDispatcher().removeUIEventListener(1031, this);
    AppUpdateModule.getInstance().unregister(this.dsListener);
  }

  private void dismissPopup()
  {
    if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
      this.popupWindow.dismiss();
  }

  private void initTitleView()
  {
    this.titleView = ((ITitleView)findViewById(R.id.title_view));
    // setStyle receives 0; the meaning of that value is not shown here.
    this.titleView.setStyle(0);
    this.bubbleView = ((TextView)findViewById(R.id.bubble));
    this.bubbleView.setOnClickListener(new CompetitiveTabBubbleClickListener(this));
  }

  private void bindIcon(ActivityInfo info)
  {
    this.iconImage = ((TXImageView)findViewById(R.id.image));
    this.iconImage.setListener(this);
    // When info is null, the icon keeps its current visibility and only the image listener is set.
    if (info != null)
    {
      this.iconImage.setVisibility(View.VISIBLE);
      XLog.v("CompetitiveTabActivity", "info icon is empty? " + TextUtils.isEmpty(info.getActivityIconUrl()));
      if (!TextUtils.isEmpty(info.getActivityIconUrl()))
        this.iconImage.updateImageView(info.getActivityIconUrl(), -1, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
      else
      {
        // With no icon URL, a local fallback drawable is shown. Since no network image loads on
        // this path, the same 800 ms message that onImageLoaded sends is scheduled here directly.
        this.iconImage.updateImageView("", R.drawable.gift_enter, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        this.delayHandler.sendEmptyMessageDelayed(0, 800L);
      }
      this.iconImage.setOnClickListener(new CompetitiveTabIconClickListener(this, info));
    }
  }

  final void showPopup(ActivityInfo info)
  {
    // Each activity id is shown only while ActivityPopupRecord allows it.
    if ((info == null) || (!ActivityPopupRecord.shouldShow(info.getActivityId())))
      return;
    // The id is marked as shown before the text check, so an activity with empty popup text is
    // recorded as shown without ever appearing.
    ActivityPopupRecord.markShown(info.getActivityId());
    View popupView = getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
    this.popupText = ((TextView)popupView.findViewById(R.id.popup_text));
    // The -2 values are WRAP_CONTENT for both sides. Turning focus off afterwards lets touches
    // reach the activity, where dispatchTouchEvent closes the popup.
    this.popupWindow = new PopupWindow(popupView, -2, -2, true);
    this.popupWindow.setFocusable(false);
    this.popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.entry_popup_bg));
    popupView.setOnClickListener(new CompetitiveTabPopupClickListener(this));
    if (!TextUtils.isEmpty(info.getActivityPopText()))
    {
      this.popupText.setText(info.getActivityPopText());
      // The popup is anchored to listView, so the list must already be initialized when this runs.
      int i = getPopupYOffset();
      // The popup sits 8dp from the left and getPopupYOffset() above the bottom edge.
      this.popupWindow.showAtLocation(this.listView, Gravity.BOTTOM | Gravity.LEFT, ViewUtils.dip2px(this, 8.0F), i);
    }
  }

  private int getPopupYOffset()
  {
    // The measured height is in pixels, and it is 0 if the icon has not been measured yet.
    int i = this.iconImage.getMeasuredHeight();
    XLog.v("CompetitiveTabActivity", "height: " + i);
    // Example at density 2: a 150 px icon gives 120 + 150 = 270 px, while an 80 px icon falls back
    // to 118 dp = 236 px.
    if (i > 100)
      return ViewUtils.dip2px(this, 60.0F) + this.iconImage.getMeasuredHeight();
    return ViewUtils.dip2px(this, 118.0F);
  }

  final void initErrorStub()
  {
    // This must run before showErrorState, because initErrorPage inflates this stub.
    this.errorStub = ((ViewStub)findViewById(R.id.error_stub));
  }

  final void showLoading()
  {
    this.loadingView = ((LoadingView)findViewById(R.id.loading));
    this.loadingView.setVisibility(View.VISIBLE);
  }

  private void initErrorPage()
  {
    // A ViewStub inflates only once. showErrorState calls this only while errorPage is null, so
    // that limit is respected.
    this.errorStub.inflate();
    this.errorPage = ((NormalErrorPage)findViewById(R.id.error));
    this.errorPage.setRetryListener(new CompetitiveTabErrorPageListener(this));
  }

  final void initListView()
  {
    this.listView = ((TXRefreshGetMoreListView)findViewById(R.id.list));
    this.listView.setRefreshTimeKey("key_last_refresh_time");
    this.listView.setRefreshListViewListener(this);
    // The adapter starts from the engine's current list data, and the page stat id 2001 is passed
    // along for reporting.
    this.adapter = new CompetitiveAdapter2(this, this.listView, this.dataManager.getListData());
    this.adapter.setPageParams(getPageStatId(), -100L);
    this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    this.listView.setDivider((Drawable) null);
    this.listView.setAdapter(this.adapter);
    // The list stays hidden until onRequestResult or updateListFromData makes it visible.
    this.listView.setVisibility(View.GONE);
    this.adapter.registerListeners();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Hide the bubble when the touch falls outside of it
    if ((this.bubbleView != null) && (this.bubbleView.getVisibility() == 0))
    {
      // The bubble's screen y coordinate has the status bar height subtracted so it can be
      // compared with the window-relative event coordinates. Example: the bubble is at screen y
      // 300 with a 50 px status bar, which gives 250. A touch at y 260 on a bubble 40 px high is
      // inside and keeps it shown. The bounds are inclusive.
      int[] arrayOfInt = new int[2];
      this.bubbleView.getLocationOnScreen(arrayOfInt);
      int i = ViewUtils.getStatusBarHeight();
      if (arrayOfInt[1] >= i)
        arrayOfInt[1] -= i;
      int j = this.bubbleView.getWidth();
      int k = this.bubbleView.getHeight();
      double d1 = event.getX();
      double d2 = event.getY();
      if ((d1 < arrayOfInt[0]) || (d1 > j + arrayOfInt[0]) || (d2 < arrayOfInt[1]) || (d2 > arrayOfInt[1] + k))
        this.bubbleView.setVisibility(View.GONE);
    }
    if (this.popupWindow != null)
      switch (event.getAction())
      {
      default:
        break;
      // Any touch down closes the popup, wherever it lands. This is how the non-focusable popup
      // gets dismissed.
      case MotionEvent.ACTION_DOWN:
        if (this.popupWindow.isShowing())
          this.popupWindow.dismiss();
        break;
      }
    return super.dispatchTouchEvent(event);
  }

  final void refreshDownloadState()
  {
    checkCompletedDownloads();
  }

  // Runs once per app run; posts a notice when a task has finished downloading
  private void checkCompletedDownloads()
  {
    // The global flag is set before the task list is read, so the scan happens at most once per
    // app run, even when the list is empty.
    if ((DownloadManager2.getInstance().isReady()) && (!AstApp.isDownloadChecked()))
    {
      AstApp.setDownloadChecked(true);
      List tasks = DownloadManager2.getInstance().getDownloadTasks();
      if ((tasks == null) || (tasks.size() <= 0))
        return;
      Iterator iterator = tasks.iterator();
      boolean bool = false;
      while (iterator.hasNext())
      {
        DownloadTask2 task = (DownloadTask2)iterator.next();
        AppConst.AppState appState = AppStateHelper.getDownloadState(task, true, true);
        // A null task passes the hidden test, so only its DOWNLOADED state decides. The loop stops
        // at the first visible downloaded task.
        if (((task == null) || (!task.isHidden())) && (appState == AppConst.AppState.DOWNLOADED))
        {
          bool = true;
          break;
        }
      }
      if (bool)
        HandlerUtils.getMainHandler().post(new CompetitiveTabDownloadedRunnable(this));
    }
  }

  final void updateListFromData()
  {
    ArrayList cachedList = this.dataManager.getCachedList();
    ArrayList cachedSubList = this.dataManager.getCachedSubList();
    List fixedList = this.dataManager.getFixedList();
    int i = this.dataManager.getErrorCode();
    // With no cached rows or no adapter yet, a nonzero error code picks error type 3 for -800 and
    // type 2 for any other code. A zero code instead starts a fresh request and shows the loading
    // view.
    if ((cachedList == null) || (cachedList.size() == 0) || (this.adapter == null))
    {
      if (i != 0)
      {
        if (i == -800)
          showErrorState(3);
        else
          showErrorState(2);
      }
      else
      {
        this.dataManager.refresh();
        showLoading();
      }
    }
    else
    {
      // Cached rows fill the list right away, and the cached page token and hasNext flag keep
      // paging consistent with that data.
      this.adapter.updateData(true, cachedList, cachedSubList, fixedList);
      this.loadMoreToken = this.dataManager.getPageContext();
      this.listView.onLoadComplete(this.dataManager.hasNext());
      this.listView.setVisibility(View.VISIBLE);
      if (this.loadingView != null)
        this.loadingView.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    AppUpdateModule.getInstance().register(this.dsListener);
    LocalResManager.getInstance().registerListener(this.localResCallback);
    if (this.adapter != null)
    {
      // An empty adapter on resume triggers a new first-page request.
      if (this.adapter.getCount() == 0)
        this.dataManager.refresh();
      this.adapter.registerListeners();
      this.adapter.notifyDataSetChanged();
    }
    this.titleView.resume();
    AstApp.self().getEventDispatcher().addUIEventListener(1040, this);
    AstApp.self().getEventDispatcher().addUIEventListener(1031, this);
  }

  @Override
  protected void onRetryRequest()
  {
    // A retry does not reload the page; it asks the app to exit with the arguments true and 200.
    AstApp.self().requestExit(true, 200);
  }

  @Override
  protected void onDestroy()
  {
    // The adapter is recycled and the download callback is removed before super.onDestroy. The
    // engine callback is removed only after it.
    if (this.adapter != null)
      this.adapter.recycle();
    DownloadCallbackManager.getInstance().unregister(this.downloadCallback);
    super.onDestroy();
    this.dataManager.unregister(this);
  }

  @Override
  public int getListType()
  {
    return 0;
  }

  @Override
  public int getPageStatId()
  {
    return 2001;
  }

  @Override
  public String getReportType()
  {
    return "13";
  }

  @Override
  public boolean shouldShowLoadMore()
  {
    return false;
  }

  public int getFirstVisiblePosition()
  {
    // listView must be initialized before this or getLastVisiblePosition is called.
    return listView.getFirstVisiblePosition();
  }

  public int getLastVisiblePosition()
  {
    return listView.getLastVisiblePosition();
  }

  @Override
  public void onScrollStateChanged(TXScrollViewBase.ScrollState scrollState)
  {
    // Reaching the end requests the next page with the last stored token, and pulling from the
    // start requests the first page again.
    if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == scrollState)
      this.dataManager.loadMore(this.loadMoreToken);
    if (TXScrollViewBase.ScrollState.ScrollState_FromStart == scrollState)
      this.dataManager.refresh();
  }

  @Override
  public void onRequestResult(int seq, int errorCode, boolean hasNext, byte[] pageContext, boolean isRefresh, ArrayList subjects, List cards, List colorCards)
  {
    this.resultReceived = true;
    if (this.loadingView != null)
      this.loadingView.setVisibility(View.GONE);
    // A result can arrive before the list exists, so the list and adapter are built here on
    // demand.
    if ((this.listView == null) || (this.adapter == null))
      initListView();
    // A seq of -1 follows the data path even when errorCode is nonzero, so any rows it carries are
    // still displayed.
    if ((seq == -1) || (errorCode == 0))
    {
      if (this.errorPage != null)
        this.errorPage.setVisibility(View.GONE);
      this.listView.setVisibility(View.VISIBLE);
      this.loadMoreToken = pageContext;
      if ((cards == null) || (cards.size() == 0))
      {
        if (isRefresh)
        {
          // A refresh that returns no rows shows error type 1 only when nothing is displayed yet.
          // Otherwise the existing rows stay and a failure message is shown.
          if (this.adapter.getCount() == 0)
            showErrorState(1);
          else
            this.listView.onRefreshComplete(false, hasNext, getString(R.string.refresh_fail));
        }
        else
        {
          Toast.makeText(this, getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
          this.listView.onLoadComplete(hasNext);
        }
      }
      else
      {
        if (!this.mapLoaded)
        {
          this.cachedMap = AppStateHelper.loadStateMap();
          this.mapLoaded = this.cachedMap != null;
        }
        if (isRefresh)
        {
          // A refresh replaces all rows and scrolls back to the top, while a load-more call
          // appends rows with null subjects.
          this.adapter.updateData(true, cards, subjects, this.dataManager.getFixedList());
          this.listView.setSelection(0);
          // Rows are shown even when seq is -1, but the refresh is still reported as failed.
          // A code of -800 picks the network wording.
          if (seq == -1)
          {
            if (errorCode == -800)
              this.listView.onRefreshComplete(false, hasNext, getString(R.string.refresh_fail_network));
            else
              this.listView.onRefreshComplete(false, hasNext, getString(R.string.refresh_fail));
          }
          else
            this.listView.onRefreshComplete(true, hasNext, null);
        }
        else
        {
          this.adapter.updateData(false, cards, null, this.dataManager.getFixedList());
          this.listView.onLoadComplete(hasNext);
        }
      }
    }
    else if (isRefresh)
    {
      // When a refresh fails with an empty list, the error page replaces it (type 3 for -800, type
      // 2 otherwise). If rows are already shown, only a failure message is reported, using the
      // network wording for -800.
      if ((this.adapter != null) && (this.adapter.getCount() == 0))
      {
        if (errorCode == -800)
          showErrorState(3);
        else
          showErrorState(2);
      }
      else if (errorCode == -800)
        this.listView.onRefreshComplete(false, hasNext, getString(R.string.refresh_fail_network));
      else
        this.listView.onRefreshComplete(false, hasNext, getString(R.string.refresh_fail));
    }
    else
    {
      // When a failed page load is not a refresh, the current rows stay as they are and a short
      // toast is shown.
      this.listView.onLoadComplete(hasNext);
      Toast.makeText(this, getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
    }
  }

  private void showErrorState(int errorType)
  {
    // The error page is created lazily, the first time it is needed.
    if (this.errorPage == null)
      initErrorPage();
    this.errorPage.setErrorType(errorType);
    if (this.listView != null)
      this.listView.setVisibility(View.GONE);
    this.errorPage.setVisibility(View.VISIBLE);
  }

  @Override
  public void handleUIEvent(Message msg)
  {
    switch (msg.what)
    {
    default:
      break;
    case 1031:
      // Event 1031 only redraws the existing rows.
      this.adapter.notifyDataSetChanged();
      break;
    case 1040:
      // Event 1040 reruns the download scan, which still does nothing once the app-wide checked
      // flag has been set.
      checkCompletedDownloads();
    }
  }

  @Override
  public void onImageLoaded(TXImageView view, Bitmap bitmap)
  {
    // This sends the same delayed message 0 that bindIcon schedules for the fallback icon.
    this.delayHandler.sendEmptyMessageDelayed(0, 800L);
  }
}
