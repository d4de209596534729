/*
 * Generic contract for turning one value of type T into a string.
 */
package com.zenlalio.android.coolmart.common.log.format;

public interface Formatter<T> {
    String format(T data);
}
