package com.zenlalio.android.coolmart.beans;

/**
 * 通用的json数据实体标记接口
 */
public interface BaseType {
}
