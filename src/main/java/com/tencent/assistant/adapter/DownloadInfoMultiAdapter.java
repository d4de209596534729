/*
 * Shows download tasks in an expandable list with up to two groups: active tasks (downloading,
 * paused, queued, failed, to download or to update) and finished ones. reloadData reads every task
 * from DownloadManager2. It drops hidden tasks and duplicates per appId, sorts each group, prunes
 * stale finished tasks, then copies the lists into the displayed lists that the list callbacks
 * read. UI events go through the invalidater to handleInvalidateMessage, which patches the four
 * lists in place, calls notifyDataSetChanged and re-expands every group. The active group always
 * starts with a special child row for the creating/fail status. onResume and onPause must be
 * paired so the event listeners and the recommendation listener are removed again.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.DialogInfo2;
import com.tencent.assistant.DialogInfo3;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.DownloadModule;
import com.tencent.assistant.module.callback.AppStateListener;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.DownloadListFooterView;
import com.tencent.assistant.component.invalidater.CommonViewInvalidater;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter and UI event listener in one object; the same instance is registered with the app event
 * dispatcher for the numbered events below.
 */
public class DownloadInfoMultiAdapter extends BaseExpandableListAdapter implements UIEventListener
{

    private LayoutInflater inflater;
    private AstApp app;
    private TXExpandableListView listView;
    DownloadListFooterView footerView;
    private CommonViewInvalidater invalidater;

    /**
     * Holder over a view passed in through setGroupView; refreshGroup updates it, separately from
     * the holders that getGroupView creates for recycled group rows.
     */
    GroupViewHolder groupViewHolder;
    int lastGroupPosition = 0;
    /**
     * One-shot flag set by onGroupActionClick; the next updateGroupView of the active group uses
     * lastActionId to choose button states, then clears the flag.
     */
    private boolean actionPending = false;
    private int lastActionId = 0;

    /**
     * Source lists filled by reloadData and patched by events; the adapter callbacks read only the
     * displayed copies below, which updateDisplayLists rebuilds from these.
     */
    private final List activeTasks = new ArrayList();
    private final List displayedActiveTasks = new ArrayList();
    /**
     * The displayed finished list can be shorter than this one when updateDisplayLists trims it,
     * which is what makes the "view all" row appear.
     */
    final List finishedTasks = new ArrayList();
    final List displayedFinishedTasks = new ArrayList();
    private Comparator activeComparator = new ActiveTaskComparator();
    private Comparator finishedComparator = new FinishedTaskComparator();
    /**
     * Maps a taskId to the last row view bound for it in getChildView, so refreshItemView can
     * rebind one row's progress without a full notify.
     */
    private Map viewMap = new HashMap();
    /**
     * While not NONE, the active group exists even with no active tasks and its first child row
     * shows the creating or failed state.
     */
    private DownloadInfoMultiAdapter$CreatingTaskStatusEnum creatingStatus = DownloadInfoMultiAdapter$CreatingTaskStatusEnum.NONE;
    /**
     * Single holder shared by every creating row; obtainCreatingHolder creates it lazily and then
     * keeps returning it.
     */
    private CreatingViewHolder creatingHolder = null;
    private View.OnClickListener retryClickListener = null;
    private DownloadModule downloadModule = DownloadModule.getInstance();
    /**
     * In edit mode, group headers are hidden and updateDisplayLists leaves the displayed finished
     * list as it was.
     */
    private boolean editMode = false;
    boolean showOnlyActive = false;
    Context context;
    private AppStateListener appStateListener = new StateChangeListener(this);
    public View.OnClickListener iconClickListener = new IconClickListener(this);
    private ViewInvalidateMessageHandler invalidateHandler = new InvalidateMessageHandler(this);
    View.OnClickListener cancelClickListener = new CancelClickListener(this);
    View.OnClickListener retryAllClickListener = new RetryAllClickListener(this);

    /**
     * retryListener is attached to the retry button of the creating row. setInvalidater must also
     * be called before any UI event arrives, since handleUIEvent sends through the invalidater.
     */
    public DownloadInfoMultiAdapter(Context context, TXExpandableListView listView, View.OnClickListener retryListener)
    {
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
        app = AstApp.self();
        this.retryClickListener = retryListener;
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

    public void setInvalidater(CommonViewInvalidater invalidater)
    {
        this.invalidater = invalidater;
    }

    public void setFooterView(DownloadListFooterView footerView)
    {
        this.footerView = footerView;
    }

    /**
     * Rebuilds both source lists from DownloadManager2 and then the displayed lists. Along the way
     * it deletes duplicate and stale tasks from the manager itself, so calling it has side effects
     * beyond this adapter.
     */
    public void reloadData()
    {
        activeTasks.clear();
        finishedTasks.clear();
        List<DownloadTask2> tasks = DownloadManager2.getInstance().getTaskList();
        if (tasks != null && tasks.size() > 0)
        {
            try
            {
                // Uses DownloadTask2's natural ordering; a failing sort is only logged and the
                // unsorted order is kept. This order decides which task survives the per-app
                // dedupe below.
                Collections.sort(tasks);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            Set<Long> appIdList = new HashSet<Long>(tasks.size());
            List<DownloadTask2> tasks2 = new ArrayList<DownloadTask2>(tasks.size());

            // Keeps the first visible task per appId and deletes the later ones. Example: A(app
            // 7), B(app 7), C(app 9) keeps A and C and deletes B from the manager.
            for (int i = 0; i < tasks.size(); i ++)
            {
                DownloadTask2 downloadTask= tasks.get(i);
                if (downloadTask.isHidden())
                {
                    // hidden tasks are left out of both lists
                } else if(appIdList.contains(downloadTask.appId))
                {
                    DownloadManager2.getInstance().deleteTask(downloadTask.taskId, false);
                } else
                {
                    appIdList.add(downloadTask.appId);
                    tasks2.add(downloadTask);
                }
            }

            // Tasks whose state is one of the six cases below go to the active list; every other
            // state, such as downloaded or installed, counts as finished.
            for (DownloadTask2 downloadTask : tasks2)
            {
                AppState state = AppStateHelper.getAppState(downloadTask, true, true);
                switch (state)
                {
                    case UPDATE:
                    case DOWNLOADING:
                    case PAUSED:
                    case QUEUING:
                    case DOWNLOAD:
                    case FAIL:
                        activeTasks.add(downloadTask);
                        break;
                    default:
                        finishedTasks.add(downloadTask);
                        break;
                }
            }

            try
            {
                // The sorts only order the lists; a comparator exception is logged and leaves the
                // lists in insertion order.
                Collections.sort(activeTasks, activeComparator);
                Collections.sort(finishedTasks, finishedComparator);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // First pruning pass: a finished task reported as INSTALLED is deleted if its package
            // is not installed on the device, or if it is installed with a lower versionCode than
            // the task's.
            if (finishedTasks.size() > 0)
            {
                synchronized (finishedTasks)
                {
                    List<Integer> needDelTo = new ArrayList<Integer>();
                    for (int i = 0; i < finishedTasks.size(); i++)
                    {
                        DownloadTask2 downloadTask = (DownloadTask2) finishedTasks.get(i);
                        AppState appState = AppStateHelper.getAppState(downloadTask, true, true);
                        PackageInfo pi = ApkUtil.getInstalledPackageInfo(downloadTask.packageName, 0);
                        if (appState == AppState.INSTALLED && pi == null)
                        {
                            needDelTo.add(i);
                        }
                        if (appState == AppState.INSTALLED && pi != null)
                        {
                            if (pi.versionCode < downloadTask.versionCode)
                            {
                                needDelTo.add(i);
                            }
                        }
                    }
                    if (needDelTo.size() > 0)
                    {
                        // Removes from the highest collected index down so the lower indices still
                        // point at the same items. For example, with [1, 4], removing 4 first
                        // leaves index 1 untouched.
                        for (int i = needDelTo.size() - 1; i >= 0; i--)
                        {
                            int position = (int) (needDelTo.get(i));
                            DownloadTask2 downloadTask = (DownloadTask2) finishedTasks.get(position);
                            finishedTasks.remove(position);
                            DownloadManager2.getInstance().deleteTask(downloadTask.taskId, false);
                        }
                    }
                }
            }
            // Second pass, only when more than 50 finished tasks remain: it keeps the first 50
            // INSTALLED ones in sorted order and deletes the rest. Example: 60 finished tasks with
            // 55 installed collects 55 indices, and i runs from 54 down to 50, deleting 5.
            if (finishedTasks.size() > 50)
            {
                synchronized (finishedTasks)
                {
                    // 删除已安装的
                    List<Integer> needDelTo = new ArrayList<Integer>();
                    for (int i = 0; i < finishedTasks.size(); i++)
                    {
                        DownloadTask2 downloadTask = (DownloadTask2) finishedTasks.get(i);
                        // Uses false as the third argument here, unlike the first pass, so the
                        // state checked may differ from the one stored during classification.
                        AppState appState = AppStateHelper.getAppState(downloadTask, true, false);
                        if (appState == AppState.INSTALLED)
                        {
                            needDelTo.add(i);
                        }
                    }
                    if (needDelTo.size() > 50)
                    {
                        for (int i = needDelTo.size() - 1; i >= 50; i--)
                        {
                            int position = (int) (needDelTo.get(i));
                            DownloadTask2 downloadTask = (DownloadTask2) finishedTasks.get(position);
                            finishedTasks.remove(position);
                            DownloadManager2.getInstance().deleteTask(downloadTask.taskId, false);
                        }
                    }
                }

            }
        }

        // Runs even when the manager returned no tasks, so the displayed lists are emptied and the
        // list clears.
        updateDisplayLists();
        notifyDataSetChanged();
    }

    final void updateDisplayLists()
    {
        displayedActiveTasks.clear();
        displayedActiveTasks.addAll(activeTasks);
        // In edit mode the displayed finished list is not refreshed. With showOnlyActive the
        // finished tasks are appended to the active display list instead.
        if (displayedFinishedTasks == null || editMode)
        {
            if (showOnlyActive && finishedTasks != null && !finishedTasks.isEmpty())
            {
                displayedActiveTasks.addAll(finishedTasks);
            }
            return;
        }
        displayedFinishedTasks.clear();
        displayedFinishedTasks.addAll(finishedTasks);
        if (showOnlyActive)
        {
            return;
        }
        if (!displayedFinishedTasks.isEmpty())
        {
            Iterator<DownloadTask2> finishedTaskIterator = displayedFinishedTasks.iterator();
            int installedCount = 0;
            while (finishedTaskIterator.hasNext())
            {
                DownloadTask2 download = finishedTaskIterator.next();
                if (AppStateHelper.getAppState(download, true, true) == AppState.INSTALLED)
                {
                    installedCount++;
                }
                if (installedCount > 2)
                {
                    finishedTaskIterator.remove();
                }
            }
        }
    }

    /**
     * Does nothing without a footer view. Otherwise it seeds the request item from the first
     * displayed active task, or the first finished one, and sends up to 5 active and 2 finished
     * items as context.
     */
    public void requestRecommendation(InstalledAppItem appItemInput)
    {
        InstalledAppItem appItem = appItemInput;
        if (footerView == null)
        {
            return;
        }
        DownloadTask2 downloadTask = null;
        if (displayedActiveTasks != null && displayedActiveTasks.size() > 0)
        {
            downloadTask = (DownloadTask2) displayedActiveTasks.get(0);
        } else if (displayedFinishedTasks != null && displayedFinishedTasks.size() > 0)
        {
            downloadTask = (DownloadTask2) displayedFinishedTasks.get(0);
        }

        // With no caller item and no displayed task, the item gets appId 0, an empty package name
        // and versionCode 0.
        if (appItem == null)
        {
            appItem = new InstalledAppItem();
            appItem.appId = downloadTask != null ? downloadTask.appId : 0;
            appItem.packageName = downloadTask != null ? downloadTask.packageName : "";
            appItem.versionCode = downloadTask != null ? downloadTask.versionCode : 0;
        }
        ArrayList<InstalledAppItem> active = toAppItems(displayedActiveTasks, 5);
        ArrayList<InstalledAppItem> disActive = toAppItems(displayedFinishedTasks, 2);

        // Registers the listener before sending so the response is not missed; onPause unregisters
        // it.
        downloadModule.register(appStateListener);
        downloadModule
                .requestRecommendations(2, appItem, disActive, active, (byte) 0);
    }

    /**
     * Keeps only recommended apps that have no download task for their package in
     * DownloadManager2.
     */
    private ArrayList filterRecommendedApps(List<RecommendAppInfo> apps)
    {
        ArrayList result = new ArrayList();
        for (RecommendAppInfo app : apps)
        {
            List<DownloadTask2> tasks = DownloadManager2.getInstance().getTaskListByPackage(app.getPackageName());
            if (tasks != null && !tasks.isEmpty())
            {
                continue;
            }
            result.add(app);
        }
        return result;
    }

    /**
     * Keeps only recommended apps for which LocalResManager has no local APK.
     */
    private ArrayList filterNotLocal(List<RecommendAppInfo> apps)
    {
        ArrayList result = new ArrayList();
        for (RecommendAppInfo app : apps)
        {
            if (LocalResManager.getInstance().getLocalApk(app.getPackageName()) == null)
            {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * Converts at most size tasks, in list order, into InstalledAppItem records. For size 2 and
     * three tasks, objCnt checks 0 and 1 and adds, then breaks at 2. Returns null, not an empty
     * list, for a null or empty input.
     */
    private ArrayList toAppItems(List<DownloadTask2> tasks, int size)
    {
        if (tasks != null && tasks.isEmpty() == false)
        {
            ArrayList auList = new ArrayList();
            int objCnt = 0;
            for (DownloadTask2 state : tasks)
            {
                if (objCnt++ >= size)
                {
                    break;
                }
                InstalledAppItem item = new InstalledAppItem();
                item.setAppId(state.appId);
                item.setPackageName(state.packageName);
                item.setVersionCode(state.versionCode);
                auList.add(item);
            }
            return auList;
        }
        return null;
    }

    /**
     * Counts the source lists; comparing it with getDisplayedCount shows whether
     * updateDisplayLists trimmed anything.
     */
    private int getTaskCount()
    {
        return (activeTasks.size() + finishedTasks.size());
    }

    public int getDisplayedCount()
    {
        return (displayedActiveTasks.size() + displayedFinishedTasks.size());
    }

    /**
     * Subscribes this adapter to the numbered UI events that handleInvalidateMessage switches on.
     * Every id added here must also be removed in unregisterListeners, or the dispatcher keeps
     * calling a stale adapter.
     */
    public void registerListeners()
    {
        app.getEventDispatcher().addUIEventListener(1014, this);
        app.getEventDispatcher().addUIEventListener(1010, this);
        app.getEventDispatcher().addUIEventListener(
                1008, this);
        app.getEventDispatcher().addUIEventListener(1005, this);
        app.getEventDispatcher().addUIEventListener(
                1007, this);
        app.getEventDispatcher().addUIEventListener(1006, this);
        app.getEventDispatcher().addUIEventListener(
                1004, this);
        app.getEventDispatcher().addUIEventListener(1003, this);
        app.getEventDispatcher().addUIEventListener(
                1021, this);
    }

    public void unregisterListeners()
    {
        app.getEventDispatcher().removeUIEventListener(1014, this);
        app.getEventDispatcher().removeUIEventListener(1010, this);
        app.getEventDispatcher().removeUIEventListener(
                1008, this);
        app.getEventDispatcher().removeUIEventListener(1005, this);
        app.getEventDispatcher().removeUIEventListener(
                1007, this);
        app.getEventDispatcher().removeUIEventListener(1006, this);
        app.getEventDispatcher().removeUIEventListener(
                1004, this);
        app.getEventDispatcher().removeUIEventListener(1003, this);
        app.getEventDispatcher().removeUIEventListener(
                1021, this);
    }

    /**
     * Returns 0, 1 or 2 groups. The active group counts when it has tasks or a creation is
     * pending; the finished group counts when its displayed list is not empty.
     */
    @Override
    public int getGroupCount()
    {
        int count = 0;
        if (displayedActiveTasks.size() > 0
                || this.creatingStatus != DownloadInfoMultiAdapter$CreatingTaskStatusEnum.NONE)
        {
            count++;
        }
        if (displayedFinishedTasks.size() > 0)
        {
            count++;
        }
        return count;
    }

    /**
     * Type 0 (active) only for position 0 while the active group exists; every other position is
     * type 1 (finished). Example: no active tasks and status NONE makes group 0 the finished
     * group.
     */
    public int getGroupType(int groupPosition)
    {
        int ret = 1;
        if (groupPosition == 0)
        {
            if (displayedActiveTasks.size() > 0
                    || this.creatingStatus != DownloadInfoMultiAdapter$CreatingTaskStatusEnum.NONE)
            {
                ret = 0;
            } else
            {
                ret = 1;
            }
        }
        return ret;
    }

    /**
     * The active group reports one extra child for the creating row at position 0, even when that
     * row is collapsed to zero size.
     */
    @Override
    public int getChildrenCount(int groupPosition)
    {
        if (getGroupType(groupPosition) == 0)
        {
            return displayedActiveTasks.size() + 1;
        } else
        {
            return displayedFinishedTasks.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition)
    {
        int type = 0;
        if (getGroupType(groupPosition) == 0 && childPosition == 0)
        {
            // creating或者fail都属于这个类型
            type = 1;
        }
        return type;
    }

    @Override
    public int getChildTypeCount()
    {
        return 2;
    }

    /**
     * Maps an active-group child position to a list index by skipping the creating row; child 0
     * gives -1.
     */
    private int toChildIndex(int child)
    {
        return child - 1;
    }

    /**
     * Returns null for the creating row and for positions outside the displayed lists, so callers
     * must check for null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        Object item = null;
        if (getGroupType(groupPosition) == 0)
        {
            int index = toChildIndex(childPosition);
            if (index >= 0
                    && index < displayedActiveTasks.size())
            {
                item = displayedActiveTasks.get(index);
            }
        } else if (displayedFinishedTasks.size() > childPosition)
        {
            item = displayedFinishedTasks.get(childPosition);
        }
        return item;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    /**
     * Ids are plain positions, matching hasStableIds returning false, so rows are rebound on every
     * data change.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    /**
     * Reuses the holder stored in the view tag when the list recycles a group view; headers are
     * hidden in edit mode.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.downloadapp_group_item,
                    null);
            groupViewHolder = new GroupViewHolder(this);
            groupViewHolder.init(convertView);
            convertView.setTag(groupViewHolder);
        } else
        {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        updateGroupView(groupViewHolder, groupPosition);

        if (editMode)
        {
            groupViewHolder.headerLayout.setVisibility(View.GONE);
        } else
        {
            groupViewHolder.headerLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Builds a title and a bracketed count. For the active group the count is tasks whose basic
     * state is not INSTALLED, plus one for a pending creation; for example 3 tasks with one
     * installed, while creating, gives "(3)". The finished count is the displayed list's size, so
     * trimming lowers it.
     */
    public String[] getGroupTitles(int groupPosition)
    {
        String[] titles = null;
        if (getGroupType(groupPosition) == 0)
        {
            int len = displayedActiveTasks.size();
            int uninstallCount = 0;
            for (int i = 0; i < len; i++)
            {
                DownloadTask2 task = (DownloadTask2) displayedActiveTasks.get(i);
                AppState appState = AppStateHelper.getBasicAppState(task);
                if (appState != AppState.INSTALLED)
                {
                    uninstallCount++;
                }
            }
            if (creatingStatus != DownloadInfoMultiAdapter$CreatingTaskStatusEnum.NONE)
            {
                uninstallCount++;
            }
            titles = new String[2];
            titles[0] = context.getResources()
                    .getString(R.string.down_page_group_downloading_title);
            titles[1] = "(" + uninstallCount + ")";
        } else
        {
            titles = new String[2];
            titles[0] = context
                    .getResources()
                    .getString(R.string.down_page_group_finish_title);
            titles[1] = "(" + displayedFinishedTasks.size() + ")";
        }
        return titles;
    }

    /**
     * Builds one child row. A task row with no data returns null. A recycled view's ViewTag may
     * hold both holder kinds; a missing one is created on demand and the returned view is that
     * holder's root, which is not always convertView.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent)
    {
        boolean isLastGroup = (groupPosition == getGroupCount() - 1 ? true
                : false);

        int viewType = getChildType(groupPosition, childPosition);
        ViewTag viewTag = null;
        DownloadTask2 data = (DownloadTask2) getChild(groupPosition,
                childPosition);
        View view = null;
        // A null task can only be at a task row past the end of the list; the creating row has no
        // task and is still built.
        if (data == null && viewType == 0)
        {
            view = null;
        } else
        {
            if (convertView == null || convertView.getTag() == null)
            {
                viewTag = new ViewTag();
                if (viewType == 0)
                {
                    viewTag.itemHolder = createItemHolder();
                    view = viewTag.itemHolder.root;
                } else
                {
                    viewTag.creatingHolder = obtainCreatingHolder();
                    view = viewTag.creatingHolder.root;
                }
                view.setTag(viewTag);
            } else
            {
                viewTag = (ViewTag) convertView.getTag();
                if (viewType == 0 && viewTag.itemHolder == null)
                {
                    viewTag.itemHolder = createItemHolder();
                } else if (viewType == 1 && viewTag.creatingHolder == null)
                {
                    viewTag.creatingHolder = obtainCreatingHolder();
                }
                if (viewType == 0)
                {
                    view = viewTag.itemHolder.root;
                } else
                {
                    view = viewTag.creatingHolder.root;
                }
            }
            // creating && fail
            if (viewType == 1)
            {
                updateCreatingHolder(viewTag.creatingHolder, creatingStatus);
                if (isLastChild)
                {// 显示最后一行灰色线
                    viewTag.creatingHolder.lastLine.setVisibility(View.VISIBLE);
                } else
                {
                    viewTag.creatingHolder.lastLine.setVisibility(View.GONE);
                }
            } else if (viewType == 0)
            {
                ItemViewHolder itemViewHolder = viewTag.itemHolder;
                itemViewHolder.childPosition = childPosition;
                itemViewHolder.groupPosition = groupPosition;
                itemViewHolder.taskId = data.taskId;
                // Records this row as the current view for the task, so refreshItemView can later
                // update it in place.
                this.viewMap.put(data.taskId, view);
                bindItem(itemViewHolder, data);
                itemViewHolder.viewAllLayout.setVisibility(View.GONE);
                if (isLastChild)
                {
                    // The flag is true when nothing was trimmed from the displayed lists. Example:
                    // 4 active and 5 finished tasks with 3 finished shown gives 7 against 9, so on
                    // the last row of the last group, outside showOnlyActive, the "view all" row
                    // appears.
                    boolean justShowTwoOfFinish = false;
                    if (!(getDisplayedCount() != getTaskCount()))
                    {
                        justShowTwoOfFinish = true;
                    }

                    if (isLastGroup && !showOnlyActive && !justShowTwoOfFinish)
                    {
                        itemViewHolder.viewAllLayout.setVisibility(View.VISIBLE);
                        itemViewHolder.viewAllLayout
                                .setOnClickListener(new ShowAllClickListener(this));
                        itemViewHolder.viewAllButtonLayout
                                .setOnClickListener(new ViewAllButtonListener(this, itemViewHolder));
                    }
                    itemViewHolder.lastLine.setVisibility(View.VISIBLE);
                } else
                {
                    itemViewHolder.lastLine.setVisibility(View.GONE);
                }
            }
            // Every bound row gets its padding and minimum height reset here, because recycled
            // views keep earlier settings; only the last child gets the bottom gap and 72dp
            // minimum.
            if (isLastChild)
            {
                view.setPadding(0, 0, 0, ViewUtils.getSpValueInt(6));
                view.setMinimumHeight(ViewUtils.dip2px(context, 72));
            } else
            {
                view.setPadding(0, 0, 0, 0);
                view.setMinimumHeight(0);
            }
        }
        return view;
    }

    /**
     * Binds the shared creating row. NONE collapses the row to 0x0 layout params so it takes no
     * space. CREATING shows a spinning icon and hides retry; FAIL stops the animation and shows
     * the retry button; both restore full-width, wrap-content params.
     */
    private void updateCreatingHolder(CreatingViewHolder holder,
                                      DownloadInfoMultiAdapter$CreatingTaskStatusEnum status)
    {
        if (holder == null)
        {
            return;
        }
        if (status == DownloadInfoMultiAdapter$CreatingTaskStatusEnum.NONE)
        {

            holder.loadingContainer.setVisibility(View.GONE);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(0,
                    0);
            holder.root.setLayoutParams(lp);
        } else
        {
            Animation animation;
            switch (status)
            {

                case CREATING:
                    holder.iconView.setImageResource(R.drawable.small_morefunction_installion);
                    animation = AnimationUtils.loadAnimation(context,
                            R.anim.circle);
                    holder.iconView.startAnimation(animation);
                    holder.statusView.setText(context.getResources().getString(
                            R.string.down_page_pop_loading));
                    holder.retryButton.setVisibility(View.INVISIBLE);
                    break;
                case FAIL:
                    holder.iconView.setAnimation(null);
                    holder.retryButton.setText(context.getResources().getString(R.string.down_page_pop_retry));
                    holder.iconView.setImageResource(R.drawable.down_warn);
                    holder.statusView.setText(context.getResources().getString(R.string.down_page_pop_fail));
                    holder.retryButton.setVisibility(View.VISIBLE);
                    break;
            }
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            holder.root.setLayoutParams(lp);
            holder.loadingContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The slot id depends on the group type and a 1-based child position; TextUtil.parseSlotId
     * formats the number. The creating row shifts active task positions by one.
     */
    private String getSlotIdForChild(int groupPosition, int childPosition)
    {
        String slotId = null;
        if (getGroupType(groupPosition) == 0)
        {
            slotId = "03_" + TextUtil.parseSlotId(childPosition + 1);
        } else
        {
            slotId = "04_" + TextUtil.parseSlotId(childPosition + 1);
        }
        return slotId;
    }

    /**
     * Binds icon, name, state button and state text for one task. The click listener captures the
     * task and slot id at bind time, so it is rebuilt on every bind to follow recycled rows.
     */
    private void bindItem(ItemViewHolder holder, DownloadTask2 downloadTask)
    {
        if (holder == null)
        {
            return;
        }
        if (downloadTask != null)
        {
            AppState appState = AppStateHelper.getAppState(downloadTask, true, true);
            holder.iconView.loadImage(downloadTask.iconUrl, R.drawable.pic_defaule,
                    com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);

            holder.stateButton.setDownloadTask(downloadTask);
            String slotId = getSlotIdForChild(holder.groupPosition, holder.childPosition);
            holder.stateButton.setOnClickListener(new DownloadButtonListener(this, downloadTask, slotId));
            holder.nameView.setText(downloadTask.appName);
            bindItemState(holder, downloadTask, appState);
            setItemVisible(holder, true);
        } else
        {
            setItemVisible(holder, false);
        }
    }

    private void setItemVisible(ItemViewHolder holder, boolean visible)
    {
        if (visible)
        {
            holder.root.setVisibility(View.VISIBLE);
        } else
        {
            holder.root.setVisibility(View.GONE);
        }
    }

    /**
     * DOWNLOADING, PAUSED and FAIL show percent, received/total size and a status text, and FAIL
     * uses the same paused text. QUEUING shows progress with the queuing text. Every other state
     * hides the progress views and shows the finish time instead.
     */
    private void bindItemState(ItemViewHolder holder,
                               DownloadTask2 downloadTask, AppState appState)
    {
        String progressString;
        switch (appState)
        {

            case DOWNLOADING:
            case PAUSED:
            case FAIL:
            {
                int progress = AppStateHelper.getProgress(downloadTask, appState);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.percentView.setVisibility(View.VISIBLE);
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(progress);
                holder.percentView.setText(String.format(context.getString(R.string.down_page_download_percent),
                        progress));
                progressString = MemoryUtils.formatSizeM(downloadTask.progressInfo.receivedLength)
                        + "/"
                        + MemoryUtils.formatSizeM(SimpleDownloadInfo
                        .getTotalSize(downloadTask));
                holder.sizeView.setText(progressString);
                if (appState == AppState.PAUSED)
                {
                    holder.speedView.setText(context.getResources().getString(R.string.down_page_pause));
                } else if (appState == AppState.DOWNLOADING)
                {
                    holder.speedView.setText((String.format(
                            context.getResources().getString(R.string.down_page_downloading),
                            downloadTask.progressInfo.speed)));
                } else
                {
                    holder.speedView.setText(context.getResources().getString(R.string.down_page_pause));
                }
                break;
            }
            case QUEUING:
            {
                int progress = AppStateHelper.getProgress(downloadTask,
                        appState);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.percentView.setVisibility(View.VISIBLE);
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(progress);
                holder.percentView.setText(String.format(context.getString(R.string.down_page_download_percent),
                        progress));
                progressString = MemoryUtils.formatSizeM(downloadTask.progressInfo.receivedLength)
                        + "/"
                        + MemoryUtils.formatSizeM(SimpleDownloadInfo
                        .getTotalSize(downloadTask));
                holder.sizeView.setText(progressString);
                holder.speedView.setText(context.getResources().getString(R.string.down_page_queuing));
                break;
            }
            default:
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.percentView.setVisibility(View.INVISIBLE);
                holder.sizeView.setVisibility(View.INVISIBLE);
                String date = "";
                date = TimeUtil.getDownloadFinishDisplay(downloadTask.downloadEndTime);
                holder.speedView.setText(date);
                break;
        }
    }

    /**
     * Maps the task's current state to one action: start, pause, resume, install, open, or a
     * dialog or toast. It always calls notifyDataSetChanged afterwards, even when the state
     * matched no case.
     */
    private void handleItemAction(DownloadTask2 downloadTask)
    {
        AppState appState = AppStateHelper.getAppState(downloadTask, true, true);
        switch (appState)
        {

            case UPDATE:
            case DOWNLOAD:
                DownloadActionHelper.startDownload(downloadTask);
                break;
            case DOWNLOADING:
            case QUEUING:
                DownloadActionHelper.pauseDownload(downloadTask.taskId);
                break;
            case PAUSED:
                DownloadActionHelper.resumeDownload(downloadTask);
                break;
            case FAIL:
            case ILLEGAL:
                DownloadActionHelper.startDownload(downloadTask);
                break;
            // A downloaded task whose file is gone cannot be installed, so a two-button dialog
            // with delete and re-download texts is offered instead.
            case DOWNLOADED:
                if (downloadTask.isDownloadFileExist())
                {
                    DownloadActionHelper.installApk(downloadTask);
                } else
                {
                    DialogInfo3 dialog = buildDeleteDialog(downloadTask);
                    if (dialog != null)
                    {
                        DialogUtils.show2BtnDialog(dialog);
                    }
                }
                break;
            // Opens the app when the package manager has a launch intent for it. Otherwise it
            // shows a one-button dialog whose text depends on whether the package is still
            // installed.
            case INSTALLED:
                String packageName = downloadTask.packageName;
                if (TextUtils.isEmpty(packageName))
                {
                    break;
                }
                PackageManager pacManager = AstApp.self().getPackageManager();
                Intent intent = pacManager
                        .getLaunchIntentForPackage(packageName);
                if (intent != null)
                {
                    DownloadActionHelper.openApp(packageName);
                } else
                {
                    DialogInfo2 dialog = new UninstallDialogListener(this, downloadTask);
                    dialog.title = context.getResources().getString(R.string.down_uninstall_title);
                    if (ApkUtil.getInstalledPackageInfo(packageName, 0) != null)
                    {
                        dialog.content = context.getResources().getString(R.string.down_cannot_open_tips);
                    } else
                    {
                        dialog.content = context.getResources().getString(R.string.down_uninstall_tips);
                    }
                    dialog.buttonText = context.getResources().getString(R.string.down_uninstall_tips_close);
                    DialogUtils.show1BtnDialog(dialog);
                }
                break;
            case SDKUNSUPORT:
                Toast.makeText(context,
                        R.string.unsupported, Toast.LENGTH_SHORT)
                        .show();
                break;
            case INSTALLING:
                Toast.makeText(context,
                        R.string.tips_slicent_install, Toast.LENGTH_SHORT)
                        .show();
                break;
            case UNINSTALLING:
                Toast.makeText(context,
                        R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }
        notifyDataSetChanged();
        XLog.i("DownloadInfoMultiAdapter", "onIconAndBtnClick");
    }

    /**
     * Builds the dialog for a downloaded task whose file is missing; DeleteDialogListener receives
     * the task for the button actions.
     */
    private DialogInfo3 buildDeleteDialog(DownloadTask2 downloadTask)
    {
        DialogInfo3 dialog = new DeleteDialogListener(this, downloadTask);
        dialog.cancelable = true;
        dialog.title = context.getResources().getString(R.string.down_page_dialog_title);
        dialog.content = context.getResources().getString(R.string.down_page_dialog_content);
        dialog.leftButtonText = context.getResources().getString(R.string.down_page_dialog_left_del);
        dialog.rightButtonText = context.getResources().getString(R.string.down_page_dialog_right_down);
        return dialog;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * Event 1002 is subscribed separately from registerListeners, so callers must pair these two
     * methods themselves.
     */
    public void registerSpecialListener()
    {
        app.getEventDispatcher().addUIEventListener(
                1002, this);
    }

    public void unregisterSpecialListener()
    {
        app.getEventDispatcher().removeUIEventListener(
                1002, this);
    }

    /**
     * Registers the listeners on resume; onPause also drops the recommendation listener that
     * requestRecommendation registered.
     */
    public void onResume()
    {
        registerListeners();
    }

    public void onPause()
    {
        unregisterListeners();
        downloadModule.unregister(appStateListener);
    }

    /**
     * Does not update the list here. It wraps the event's what and obj with invalidateHandler and
     * queues them on the invalidater, which requires setInvalidater to have been called.
     */
    @Override
    public void handleUIEvent(Message msg)
    {
        ViewInvalidateMessage invalidateMessage = new ViewInvalidateMessage(
                msg.what, msg.obj, invalidateHandler);
        invalidater.sendMessage(invalidateMessage);
    }

    /**
     * Applies one queued event to the lists. A String payload that is empty ends handling at once,
     * before the switch runs. Any exception is logged and skips the group re-expansion.
     */
    private void handleInvalidateMessage(ViewInvalidateMessage msg)
    {
        int refreshTaskFlag = 0;
        String packageName = "";

        if ((msg.params instanceof String))
        {
            packageName = (String) msg.params;
            if (TextUtils.isEmpty(packageName))
            {
                return;
            }
        }

        try
        {

            switch (msg.what)
            {
                // Moves the package's task into the active group if needed; when nothing moved,
                // only that row's progress text is rebound.
                case 1002:
                case 1007:
                    boolean refreshedTask = refreshTaskIfNeeded(packageName);
                    if (!refreshedTask)
                    {
                        refreshItemView(packageName);
                    }
                    break;
                // Notifies now and again after 800 ms through DelayedRefreshRunnable, so rows are
                // refreshed once more after the delay.
                case 1003:
                case 1005:
                case 1006:

                    // refresh again after a short delay
                    Handler h = new Handler();
                    h.postDelayed(new DelayedRefreshRunnable(this), 800);
                    notifyDataSetChanged();
                    break;
                case 1004:
                case 1010:
                    notifyDataSetChanged();
                    break;
                // Removes the task by taskId from the displayed and source lists of both groups,
                // and rebuilds the displayed lists only if something was removed.
                case 1008:
                    if (msg.params instanceof DownloadTask2)
                    {
                        DownloadTask2 task = (DownloadTask2) msg.params;

                        synchronized (displayedActiveTasks)
                        {
                            boolean ftag = false, stag = false;
                            ftag = this.removeTask(displayedActiveTasks, task);
                            stag = this.removeTask(activeTasks, task);
                            if (ftag || stag)
                            {
                                refreshTaskFlag = 1;
                            }
                        }

                        synchronized (displayedFinishedTasks)
                        {
                            boolean ftag = false, stag = false;
                            ftag = this.removeTask(displayedFinishedTasks, task);
                            stag = this.removeTask(finishedTasks, task);
                            if (ftag || stag)
                            {
                                refreshTaskFlag = 1;
                            }
                        }
                        if (refreshTaskFlag == 1)
                        {
                            this.updateDisplayLists();
                            this.notifyDataSetChanged();
                        }
                    }
                    break;
                // Replaces any task with the same appId in all four lists, removing only the first
                // match in each, and puts the new task at the top of the active lists. The
                // displayed lists are patched directly, without updateDisplayLists.
                case 1014:
                    DownloadTask2 task = (DownloadTask2) msg.params;
                    if (task != null)
                    {

                        this.removeTaskByAppId(displayedActiveTasks, task.appId);
                        this.removeTaskByAppId(activeTasks, task.appId);
                        this.removeTaskByAppId(displayedFinishedTasks, task.appId);
                        this.removeTaskByAppId(finishedTasks, task.appId);

                        this.insertTask(displayedActiveTasks, task, 0);
                        this.insertTask(activeTasks, task, 0);
                        this.notifyDataSetChanged();
                    }
                    break;
                // The same removal as the DownloadTask2 case above, but matched by a taskId string
                // payload.
                case 1021:

                    if (msg.params instanceof String)
                    {
                        String taskId = (String) msg.params;

                        boolean ftag = false, stag = false;
                        synchronized (displayedActiveTasks)
                        {
                            ftag = this.removeTaskById(displayedActiveTasks,
                                    taskId);
                            stag = this.removeTaskById(activeTasks, taskId);
                            if (ftag || stag)
                            {
                                refreshTaskFlag = 1;
                            }
                        }

                        synchronized (displayedFinishedTasks)
                        {
                            ftag = this.removeTaskById(displayedFinishedTasks,
                                    taskId);
                            stag = this.removeTaskById(finishedTasks, taskId);
                            if (ftag || stag)
                            {
                                refreshTaskFlag = 1;
                            }
                        }
                        if (refreshTaskFlag == 1)
                        {
                            this.updateDisplayLists();
                            this.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    this.updateDisplayLists();
                    this.notifyDataSetChanged();
                    break;
            }
            // Re-expands every group after each change, because a group that appears or moves
            // position would otherwise show collapsed.
            for (int i = 0; i < getGroupCount(); i++)
            {
                listView.expandGroupAt(i);
            }

        } catch (Exception e)
        {

            e.printStackTrace();
        }
    }

    /**
     * Rebinds only the state texts and progress of the row last bound for the package's task. The
     * holder's taskId check stops a recycled view that now shows another task from being
     * overwritten.
     */
    private void refreshItemView(String packageName)
    {
        DownloadTask2 downloadTask = DownloadManager2.getInstance().getTaskByPackage(packageName);
        if (downloadTask == null)
        {
            return;
        }
        View view = (View) this.viewMap.get(downloadTask.taskId);
        if (view == null)
        {
            return;
        }
        ViewTag viewTag = (ViewTag) view.getTag();
        ItemViewHolder holder = null;
        if (viewTag == null)
        {
            return;
        }
        holder = viewTag.itemHolder;
        if (holder == null)
        {
            return;
        }
        if (!TextUtil.isStringEqual(downloadTask.taskId, holder.taskId))
        {
            return;
        }
        AppState appState = AppStateHelper.getAppState(downloadTask, true, true);
        bindItemState(holder, downloadTask, appState);
    }

    /**
     * Makes the package's task active. It removes the task from both finished lists and puts it
     * first in both active lists unless the displayed active list already contains it. Returns
     * true when either step changed something, and only then notifies.
     */
    private boolean refreshTaskIfNeeded(String packageName)
    {
        boolean result = false;
        DownloadTask2 downloadTask = DownloadManager2.getInstance().getTaskByPackage(packageName);
        if (downloadTask == null)
        {
            return result;
        } else
        {
            boolean ftag = false, stag = false;
            synchronized (displayedFinishedTasks)
            {
                ftag = removeTask(displayedFinishedTasks, downloadTask);
                stag = removeTask(finishedTasks, downloadTask);
                result = ftag || stag;
            }
            // contains relies on DownloadTask2 equality, while removeTask matches by taskId.
            if (!displayedActiveTasks.contains(downloadTask))
            {
                insertTask(displayedActiveTasks, downloadTask, 0);
                insertTask(activeTasks, downloadTask, 0);
                result = true;
            }
            if (result)
            {
                notifyDataSetChanged();
            }
        }
        return result;
    }

    /**
     * Adds the task at index when the container and task are non-null and index is non-negative.
     * index must also be at most the list size; 0 is always valid.
     */
    private boolean insertTask(List container, DownloadTask2 task, int index)
    {
        if (container == null || container.size() < 0 || task == null
                || index < 0)
        {
            return false;
        }
        container.add(index, task);
        return false;
    }

    /**
     * Removes the first entry whose taskId equals the task's and reports whether one was removed.
     * Null entries and entries with a null taskId are skipped, and a task with a null taskId
     * matches nothing.
     */
    private boolean removeTask(List container, DownloadTask2 task)
    {
        boolean result = false;

        if (container == null || container.size() <= 0 || task == null)
        {
            return result;
        }

        String taskId = task.taskId;

        int index = -1;

        for (int i = 0; i < container.size(); i++)
        {
            DownloadTask2 task2 = (DownloadTask2) container.get(i);
            if (task2 == null)
            {
                continue;
            }
            if (task2.taskId == null)
            {
                continue;
            }

            if (task2.taskId.equals(taskId))
            {
                index = i;
                break;
            }
        }
        if (index < 0)
        {
            return result;
        }
        container.remove(index);
        result = true;

        return result;
    }

    /**
     * Removes the first entry with the given taskId; entries with a null taskId are skipped.
     * Returns true only when an entry was removed.
     */
    private boolean removeTaskById(List container, String taskId)
    {
        boolean result = false;

        if (container == null || container.size() <= 0 || taskId == null)
        {
            return false;
        }
        int index = -1;

        for (int i = 0; i < container.size(); i++)
        {
            DownloadTask2 task2 = (DownloadTask2) container.get(i);

            if (task2.taskId == null)
            {
                continue;
            }

            if (task2.taskId.equals(taskId))
            {
                index = i;
                break;
            }
        }
        if (index < 0)
        {
            return result;
        }
        container.remove(index);
        result = true;
        return result;
    }

    /**
     * Removes only the first entry with this appId; entries with a null taskId are skipped even if
     * their appId matches.
     */
    private boolean removeTaskByAppId(List container, long appId)
    {
        boolean result = false;

        if (container == null || container.size() <= 0)
        {
            return false;
        }
        int index = -1;

        for (int i = 0; i < container.size(); i++)
        {
            DownloadTask2 task2 = (DownloadTask2) container.get(i);

            if (task2.taskId == null)
            {
                continue;
            }

            if (task2.appId == appId)
            {
                index = i;
                break;
            }
        }
        if (index < 0)
        {
            return result;
        }
        container.remove(index);
        result = true;
        return result;
    }

    /**
     * Creates the creating-row view once and returns the same holder afterwards, so every creating
     * row is one shared view. Its retry button calls the listener given to the constructor.
     */
    private CreatingViewHolder obtainCreatingHolder()
    {
        CreatingViewHolder holder;
        if (creatingHolder != null)
        {
            holder = creatingHolder;
        } else
        {
            View view = View.inflate(context, R.layout.appinfo_download_creating_item, null);
            creatingHolder = new CreatingViewHolder(this);
            creatingHolder.root = view;
            creatingHolder.loadingContainer = view.findViewById(R.id.loading_container);
            creatingHolder.iconView = (ImageView)view.findViewById(R.id.app_icon);
            creatingHolder.statusView = (TextView)view.findViewById(R.id.task_status);
            creatingHolder.retryButton = (Button)view.findViewById(R.id.retry_btn);
            creatingHolder.retryButton.setOnClickListener(retryClickListener);
            creatingHolder.lastLine = (ImageView)view.findViewById(R.id.last_line);
            holder = creatingHolder;
        }
        return holder;
    }

    /**
     * Unlike the creating holder, it inflates a new item view and holder on every call and applies
     * the compact download-page style to the state button.
     */
    private ItemViewHolder createItemHolder()
    {
        ItemViewHolder holder = new ItemViewHolder();
        View view = View.inflate(context, R.layout.appinfo_download_item, null);
        holder.root = view;
        holder.itemLayout = (RelativeLayout)view.findViewById(R.id.layout_item);
        holder.stateButton = (AppStateButton)view.findViewById(R.id.down_btn);
        holder.stateButton.setCompactStyle(true);
        holder.stateButton.setDownloadPageStyle(true);
        holder.iconView = (TXImageView)view.findViewById(R.id.app_icon);
        holder.nameView = (TextView)view.findViewById(R.id.app_name);
        holder.percentView = (TextView)view.findViewById(R.id.down_percent);
        holder.speedView = (TextView)view.findViewById(R.id.down_speed);
        holder.sizeView = (TextView)view.findViewById(R.id.down_size);
        holder.progressBar = (ProgressBar)view.findViewById(R.id.down_progress);

        holder.viewAllLayout = (RelativeLayout)view.findViewById(R.id.view_all_layout);
        holder.viewAllButtonLayout = (RelativeLayout)view.findViewById(R.id.view_all_btn_layout);
        holder.lastLine = (ImageView)view.findViewById(R.id.last_line);
        return holder;
    }

    public DownloadInfoMultiAdapter$CreatingTaskStatusEnum getCreatingStatus()
    {
        return creatingStatus;
    }

    /**
     * Changes only the field. Group and child counts follow on the next notifyDataSetChanged, and
     * the creating row is not rebound.
     */
    public void setCreatingStatus(DownloadInfoMultiAdapter$CreatingTaskStatusEnum creatingStatus)
    {
        this.creatingStatus = creatingStatus;
    }

    /**
     * Also rebinds the shared creating row at once; if it was never built, updateCreatingHolder
     * returns without effect.
     */
    public void updateCreatingStatus(DownloadInfoMultiAdapter$CreatingTaskStatusEnum creatingStatus)
    {
        this.creatingStatus = creatingStatus;
        this.updateCreatingHolder(creatingHolder, this.creatingStatus);
    }

    /**
     * The finished group shows its own action view and hides pause-all and continue-all. For the
     * active group, a pending click forces the two buttons into opposite states once; after that,
     * or with no pending click, DownloadManager2's canPauseAll and canContinueAll decide.
     */
    private void updateGroupView(GroupViewHolder viewHolder, int groupPosition)
    {
        if (viewHolder == null)
        {
            return;
        }
        String[] titles = getGroupTitles(groupPosition);
        if (titles != null)
        {
            viewHolder.titleView.setText(titles[0]);
            viewHolder.countView.setText(titles[1]);
        }
        if (getGroupType(groupPosition) == 1)
        {
            viewHolder.finishedActionView.setVisibility(View.VISIBLE);
            viewHolder.pauseAllButton.setVisibility(View.GONE);
            viewHolder.continueAllButton.setVisibility(View.GONE);
            return;
        } else
        {
            viewHolder.pauseAllButton.setVisibility(View.VISIBLE);
            viewHolder.continueAllButton.setVisibility(View.VISIBLE);
            viewHolder.finishedActionView.setVisibility(View.GONE);
            if (actionPending)
            {
                if (lastActionId == R.id.group_action_continueall)
                {
                    viewHolder.pauseAllButton.setEnabled(true);
                    viewHolder.continueAllButton.setEnabled(false);
                } else if (lastActionId == R.id.group_action_pauseall)
                {
                    viewHolder.continueAllButton.setEnabled(true);
                    viewHolder.pauseAllButton.setEnabled(false);
                } else
                {
                    viewHolder.pauseAllButton.setEnabled(DownloadManager2.getInstance().canPauseAll());
                    viewHolder.continueAllButton.setEnabled(DownloadManager2.getInstance().canContinueAll());
                }
                // Clears the flag so only the first bind after a click uses the forced states.
                actionPending = false;
            } else
            {
                viewHolder.pauseAllButton.setEnabled(DownloadManager2.getInstance().canPauseAll());
                viewHolder.continueAllButton.setEnabled(DownloadManager2.getInstance().canContinueAll());
            }
        }
    }

    /**
     * Builds the shared group holder over a view supplied from outside; a null view leaves the
     * previous holder in place.
     */
    public void setGroupView(View view)
    {
        if (view == null)
        {
            return;
        }
        groupViewHolder = new GroupViewHolder(this);
        groupViewHolder.init(view);
    }

    /**
     * Binds the shared group holder for this position and records it in lastGroupPosition;
     * setGroupView must have been called, or nothing is bound.
     */
    public void refreshGroup(int groupPosition)
    {
        updateGroupView(groupViewHolder, groupPosition);
        setLastGroup(groupPosition);
    }

    private void setLastGroup(int groupPosition)
    {
        lastGroupPosition = groupPosition;
    }

    /**
     * Handles pause-all and continue-all clicks with a 1000 ms debounce. It needs a Long time
     * under the view's tag and the partner button under the second tag. Example: last click at
     * 5000 and now 5600 rejects the click; at 6200 it is accepted, stored, the clicked view is
     * disabled and the partner enabled.
     */
    private boolean onGroupActionClick(View view)
    {
        boolean ret = false;
        // Set before the id check, so even a rejected or unknown click marks an action as pending
        // for the next updateGroupView.
        actionPending = true;
        int id = view.getId();
        int tag = 0;
        int tag2 = 0;
        switch (id)
        {
            case R.id.group_action_pauseall:
                lastActionId = R.id.group_action_pauseall;
                tag = R.id.tag_lastClick_pauseAllBtn;
                tag2 = R.id.tag_continueAllBtn;
                break;
            case R.id.group_action_continueall:
                lastActionId = R.id.group_action_continueall;
                tag = R.id.tag_lastClick_continueAllBtn;
                tag2 = R.id.tag_pauseAllBtn;
                break;
            default:
                return false;
        }
        long lastClickTime = (Long) view.getTag(tag);
        long curTime = System.currentTimeMillis();
        // Also rejects a stored time later than now, as when the clock moved backwards, so the
        // time is not overwritten.
        if (lastClickTime <= curTime && curTime - lastClickTime >= 1000)
        {
            view.setTag(tag, curTime);
            view.setEnabled(false);
            View v2 = (View) view.getTag(tag2);
            v2.setEnabled(true);
            ret = true;
        }
        return ret;
    }
}
