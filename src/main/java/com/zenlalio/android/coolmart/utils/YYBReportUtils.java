package com.zenlalio.android.coolmart.utils;

import com.miraro.appdata.StatisticsReporter;
import com.zenlalio.android.coolmart.beans.AppReportBean;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The partner reports (v2) of apps that carry extra parameters from the partner's list: exposures and clicks
 * go to the statistics server with the app's package, version and parameters; the parameters of a download
 * are kept per package so its later reports can carry them.
 */
public class YYBReportUtils {

    public static AppReportBean getAppReportBean(String packageName, String versionCode, String exParamters) {
        return new AppReportBean(packageName, versionCode, exParamters);
    }

    public static void reportV2Exposure(List<AppReportBean> beans) {
        for (AppReportBean bean : beans) {
            StatisticsReporter.send("v2_exposure", fields(bean));
        }
    }

    public static void reportV2Click(AppReportBean bean, boolean isDownload) {
        Map<String, String> params = fields(bean);
        params.put("download", String.valueOf(isDownload));
        StatisticsReporter.send("v2_click", params);
    }

    public static void saveParamtersToSP(String packageName, String exParamters) {
        PrefUtils.putString("yyb_ex_" + packageName, exParamters);
    }

    private static Map<String, String> fields(AppReportBean bean) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pkg", bean.getPackageName());
        params.put("versionCode", bean.getVersionCode());
        params.put("exParamters", bean.getExParamters());
        return params;
    }
}
