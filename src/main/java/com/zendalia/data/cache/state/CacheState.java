package com.zendalia.data.cache.state;

/** Whether the SD-card cache database can be used; false once opening it failed. */
public class CacheState {
	public static volatile boolean ready = true;
}
