/*
 * Fixed SDK identifiers: log tag, full version string, upload type label, and base version with
 * its tag.
 */
package com.zenlalio.sdk.common;

public interface AppSdkVersionConst {
    String SDK_TAG = "CPCommon_CPAppSdk";

    String SDK_VERSION = "20220214-v1.0.6_20211216-v1.0.5"; //sdk实际版本号

    String SDK_TYPE = "sdk_type_app";//sdk类型-app上传协议包使用

    String BASE_VERSION = "20211216-v1.0.5";

    String BASE_TAG = "CPAppSdk";
}
