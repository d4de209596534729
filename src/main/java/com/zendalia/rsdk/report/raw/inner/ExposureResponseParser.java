/*
 * Parser for exposure responses. It ignores the response text and sets the stored report for
 * reportId to state 2 in ReportStorage.
 */
package com.zendalia.rsdk.report.raw.inner;

import android.content.Context;

import com.zendalia.base.utils.LogUtils;
import com.zendalia.rsdk.report.data.ReportStorage;

/**
 * 曝光解析类, 成功后更新本地日志状态
 */

public class ExposureResponseParser extends ResponseParser {

    private String reportId;

    @Override
    public Object parseResponse(Context context, String httpResponse) {

        return parseSuccessResponse(context, httpResponse);
    }

    public ExposureResponseParser(String reportId) {
        this.reportId = reportId;
    }

    /**
     * 更新本地状态并返回0
     */
    public Integer parseSuccessResponse(Context context, String response) {
        Integer error = 0;
        LogUtils.d("HjReportExposureParser", "parseSuccessResponse");
        // There is no try/catch here, unlike the activation parser, so a storage exception reaches
        // the caller; otherwise the method always returns 0.
        ReportStorage instance = ReportStorage.getInstance(context);
        instance.updateState(reportId, 2);
        return error;
    }
}
