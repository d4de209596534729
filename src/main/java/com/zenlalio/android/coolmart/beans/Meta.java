/*
 * Holds a single integer offset, which is 0 until it is set.
 */
package com.zenlalio.android.coolmart.beans;

public class Meta {

    public int offset;

}
