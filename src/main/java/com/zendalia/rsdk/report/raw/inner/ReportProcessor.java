/*
 * Network processor for one report. newNetTask builds a ReportNetTask for the stored reportId and
 * listener, and the task's result code and body go through handleResponse when it finishes. There,
 * an ActiveResponseParser checks a 200 response, updates the local report state and hands its
 * result to the listener. Transport errors from onError and non-200 codes go straight to onFaild.
 * Call setListener before the task is created, because the task receives the listener that is set
 * at that moment.
 */
package com.zendalia.rsdk.report.raw.inner;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.base.AbstractTask;
import com.zendalia.base.net.AbstractNetProcessor;
import com.zendalia.base.net.AbstractNetTask;
import com.zendalia.rsdk.report.raw.listener.IHjReportSuccessListener;

/**
 * 上报Processor
 */
public class ReportProcessor extends AbstractNetProcessor
{
    private String                  reportId;
    
    private Context                 context;
    
    private IHjReportSuccessListener      listener;
    
    protected boolean canProcess(AbstractTask task)
    {
        // Always true, since isTaskValid accepts every task.
        return isTaskValid((AbstractNetTask) task);
    }
    
    protected AbstractTask createTask()
    {
        return newNetTask();
    }
    

    @Override
    public void finish(int resultCode, Object responseString) {
        // The response object is cast to String, so the task must deliver its body as a String.
        handleResponse(resultCode, (String) responseString);
    }

    /**
     * 上报Processor构造函数
     * 
     * @param context
     *            上下文实例
     * @param reportId
     *            上报ID
     */
    public ReportProcessor(Context context, String reportId)
    {
        this.context = context;
        this.reportId = reportId;
    }
    
    /**
     * 返回一个上报Task
     * 
     * @return 上报Task
     * 
     */
    protected AbstractNetTask newNetTask()
    {
        // The listener field is read at this point: a listener set after this call is not seen by
        // the task, though handleResponse still uses the newer one.
        return new ReportNetTask(context, reportId, listener);
    }
    
    /**
     * 判断任务的正确性
     * 
     * @param baseTask
     *            任务实例
     * @return true：正确
     */
    protected boolean isTaskValid(AbstractNetTask baseTask)
    {
        return true;
    }
    
    /**
     * 处理上报的response
     * 
     * @param resultCode
     *            接口返回值
     * @param responseString
     *            接口返回json
     */
    public void handleResponse(int resultCode, String responseString)
    {
        // A null or empty response with code 200 ends here without calling the listener; any other
        // code goes to onFaild.
        if (!TextUtils.isEmpty(responseString))
        {
            ResponseParser handler = createResponseParser();
            
            if (listener != null)
            {
                if (resultCode == 200)
                {
                    try
                    {
                        // A checkResult of 0 means success; any other value reads the error body
                        // through parseError.
                        int checkResult = handler.checkResult(responseString);
                        if (checkResult == 0)
                        {
                            // ActiveResponseParser yields 0 after updating storage, or 1 if that
                            // failed, and either value goes to onSuccess. An exception anywhere in
                            // this block becomes onFaild(-1, UNKNOW_ERROR).
                            Integer parseResponse = (Integer) handler
                                    .parseResponse(context, responseString);
                            listener.onSuccess(parseResponse);
                        }
                        else
                        {
                            ErrorInfo errorinfo = handler.parseError(responseString);
                            listener.onFaild(errorinfo.errorCode, errorinfo.errorMessage);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        listener.onFaild(-1, "UNKNOW_ERROR");
                    }
                    
                }
                else
                {
                    listener.onFaild(resultCode, responseString);
                }

            }
        }
        else if (resultCode != 200 && listener != null)
        {
            listener.onFaild(resultCode, responseString);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage){
        if (listener != null){
            listener.onFaild(errorCode, errorMessage);
        }
    }
    
    public void setListener(IHjReportSuccessListener listener)
    {
        this.listener = listener;
    }
    
    public ResponseParser createResponseParser()
    {
        return new ActiveResponseParser(reportId);
    }
}
