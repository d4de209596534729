/*
 * Declares an empty class with no fields or methods.
 */
package com.zenlalio.android.coolmart.beans;

public class RecommendBean{
}
