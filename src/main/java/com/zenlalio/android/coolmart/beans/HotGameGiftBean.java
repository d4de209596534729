package com.zenlalio.android.coolmart.beans;

import java.util.ArrayList;

/**
 * One page of the hot games that have gifts (the gift page's hot tab); meta tells the paging.
 */
public class HotGameGiftBean implements BaseType {
    public MetaBean meta;
    public ArrayList<InstallGameBean> list;
}
