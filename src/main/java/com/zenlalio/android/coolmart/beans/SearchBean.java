/*
 * Abstract ItemBean subtype with no members, used as the element bound of SearchResultBean's list.
 */
package com.zenlalio.android.coolmart.beans;

public abstract class SearchBean extends ItemBean {
}
