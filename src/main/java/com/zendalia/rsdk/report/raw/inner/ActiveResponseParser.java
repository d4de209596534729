/*
 * Parser for activation responses. It ignores the response text and marks the stored report for
 * the constructor's reportId with state 3 in ReportStorage.
 */
package com.zendalia.rsdk.report.raw.inner;

import android.content.Context;

import com.zendalia.rsdk.report.data.ReportStorage;

/**
 * 激活解析类, 成功后更新本地日志状态
 */

public class ActiveResponseParser extends ResponseParser
{
    
    private String reportId;

    @Override
    public Object parseResponse(Context context, String httpResponse) {

        return parseActiveResponse(context, httpResponse);
    }
    
    public ActiveResponseParser(String reportId)
    {
        this.reportId = reportId;
    }
    
    /**
     * 成功返回0， 错误返回1
     */
    public Integer parseActiveResponse(Context context, String response)
    {
        // Returns 0 after the update, or 1 if getting the storage or updating it throws; the
        // exception is printed, not rethrown.
        Integer error = 0;
        
        try
        {
            ReportStorage instance = ReportStorage.getInstance(context);
            instance.updateState(reportId, 3);
        }
        catch (Exception e)
        {
            error = 1;
            e.printStackTrace();
        }
        return error;
    }
    
}
