/*
 * Reports a batch of tracking URLs with HTTP GET requests as a scheduled task and feeds failures
 * into the HjTrackerDao cache. run calls doTracker, which requests each URL in order, records a
 * per-URL result in a JSON summary and stores the failed URLs; when every URL succeeds,
 * reprotTrackerCache replays the cached URLs and deletes the rows that now succeed. The listener,
 * if set, receives "Ok", the JSON summary, a no-URL message or the JSON error text, together with
 * the ad and tracker type.
 */
package com.zendalia.asdk_indoor.asdkBase.core.track;

import android.text.TextUtils;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.TrackerTaskListener;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.HjTask;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;

public class TrackersTask implements HjTask {

    private String[] trackers;
    private TrackerTaskListener listener;
    /**
     * Summary passed to the listener on failure; doTracker opens and closes its objects in one
     * run.
     */
    private JSONStringer js;
    private int trckType = -1;
    private AbsHjAd.Ad adInfo;
    
    public TrackersTask(AbsHjAd.Ad adInfo, int trckType){
        // Takes the ad's tracker group entry for trckType as the URL list; adInfo is assigned
        // afterwards because this(...) must be the first statement.
        this(trckType, adInfo.trackerGroup.get(trckType));
        this.adInfo = adInfo;
    }
    
    public TrackersTask(int trckType, String... trackers) {
        this.trckType = trckType;
        this.trackers = trackers;
        js = new JSONStringer();
    }

    public void setTrackerListener(TrackerTaskListener listener) {
        this.listener = listener;
    }

    
    
    @Override
    public void run() {
        try {
            // An absent or empty URL array skips all network and cache work and reports
            // "TrackerUrls is null".
            if (this.trackers != null && trackers.length > 0) {
                if (doTracker()) {
                    // 全部成功: the trackers get through again, so the cached ones are replayed
                    reprotTrackerCache();
                    if(listener != null){
                        listener.onTrackersRetrun(adInfo,trckType, "Ok");
                    }
                } else {
                	if(listener != null){
                        listener.onTrackersRetrun(adInfo,trckType, js.toString());
                    }
                }
            } else {
            	if(listener != null){
                    listener.onTrackersRetrun(adInfo,trckType, "TrackerUrls is null");
                }
            }
        } catch (JSONException e) {
        	if(listener != null){
                listener.onTrackersRetrun(adInfo,trckType, e.toString());
            }
            HjAdLogUtils.w(e);
        }
    }

    /**
     * 汇报每一个Tracker
     * 
     * @return
     */
    private boolean doTracker() throws JSONException {
        boolean isSuccess = true;
        js.object();
        js.key("track_type").value(trckType);
        js.key("details").object();
        // Starts as a copy of every URL and loses one equal entry per success, so after the loop
        // it holds only the failures to cache, duplicates counted one by one.
        List<String> trackerList = new ArrayList<String>(Arrays.asList(trackers));
        for(int i =0; i< trackers.length; i++){
            String result = reprotTracker(trackers[i]);
            boolean suc = result.equals("1");
            if (suc) {
                trackerList.remove(trackers[i]);
            }
            // One failure fails the whole batch; e.g. for URLs a, b, c where b returns 404,
            // details becomes {"0":"1","1":"httpcode:404,...","2":"1"} and only b is cached.
            isSuccess &= suc;
            // Results are keyed by position in the array, not by URL.
            js.key(""+i).value(result);
        }
        js.endObject();
        js.endObject();
        if(!isSuccess){
            new HjTrackerDao().addTracker(trackerList);
        }
        return isSuccess;
    }
    
    /**
     * 汇报缓存的 Tracker, map为空时不上报
     */
    private synchronized void reprotTrackerCache(){
      HjTrackerDao dao = new HjTrackerDao();
      Map<String, String> trackers = dao.getTrackerCaches();
      if(trackers != null && !trackers.isEmpty()){
          // Keys are row _ids; removing through the keySet iterator also drops the entry from the
          // map, so after the loop the set holds only _ids whose URL succeeded.
          Set<String> reportedUrls = trackers.keySet();
          Iterator<String> it = reportedUrls.iterator();
          while (it.hasNext()) {
              String reslt = reprotTracker(trackers.get(it.next()));
              if (!reslt.equals("1")) {
                  it.remove();
              }
          }
          // Only the succeeded rows are deleted; failed ones stay cached until they expire or a
          // later replay succeeds.
          dao.removeTrackerCaches(reportedUrls);
      }
    }
    
    
    
    private String reprotTracker(String url) {
        // A null or empty URL returns "", which is not "1" and so counts as a failure.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = "";
        HttpHelper.HttpResult htRlt = null;
        try {
            //获取UserAgent 替换掉占位符
            String UA = HjUIUtils.getSp().getString("UA_KEY", "");
            url= url.replace("${User-Agent}", UA);
            htRlt = HttpHelper.get(url);
            if (htRlt != null) {
                int code = htRlt.getCode();
                // Any 2xx or 3xx status counts as delivered; e.g. 302 gives "1" while 404 gives an
                // httpcode message that includes the URL.
                if (code >= 200 && code < 400) {
                    result = "1";
                } else {
                    result = "httpcode:" + code + ",Msg:" + HttpHelper.HttpResult.getMsgByEorroCode(code) + ",url--->" + url;
                }
            } else {
                result = "HttpResult is null ;Net Exception--->" + url;
            }
        }  finally {
            if (htRlt != null) {
                htRlt.close();
            }
        }
        return result;
    }

  

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.ADD_NEW;
    }

    /**
     * Name returned by getName; setTaskName can replace the default "trackers".
     */
    private String taskName = "trackers";
    @Override
    public String getName() {
        return taskName;
    }

    public void setTaskName(String name){
        this.taskName = name;
    }
}
