/*
 * Parser for cancel responses. It ignores the response text and deletes the stored report for the
 * constructor's reportId from ReportStorage.
 */
package com.zendalia.rsdk.report.raw.inner;

import android.content.Context;

import com.zendalia.rsdk.report.data.ReportStorage;

/**
 * Cancel解析类, 成功后本地删除当前日志
 * 
 */

public class CancelResponseParser extends ResponseParser
{
    
    private String reportId;
    

    @Override
    public Object parseResponse(Context context, String httpResponse) {

        return parseCancelResponse(context, httpResponse);
    }
    
    public CancelResponseParser(String reportId)
    {
        this.reportId = reportId;
    }
    
    /**
     * cancel成功返回0， 错误返回1
     */
    public Integer parseCancelResponse(Context context, String response)
    {
        // Any exception from the storage lookup or the removal is printed and turned into a result
        // of 1; otherwise the result is 0.
        Integer error = 0;
        
        try
        {
            ReportStorage instance = ReportStorage.getInstance(context);
            instance.remove(reportId);
        }
        catch (Exception e)
        {
            error = 1;
            e.printStackTrace();
        }
        return error;
    }
    
}
