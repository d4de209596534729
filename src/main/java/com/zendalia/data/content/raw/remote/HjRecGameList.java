/*
 * Wraps a list of game details; getGames returns the live, never-null list that callers fill.
 */
package com.zendalia.data.content.raw.remote;

import com.zendalia.data.content.raw.info.HjRecGameDetail;

import java.util.ArrayList;
import java.util.List;

public class HjRecGameList {
	private List<HjRecGameDetail> games = new ArrayList<HjRecGameDetail>();
	
	
	public List<HjRecGameDetail> getGames() {
		return this.games;
	}

	@Override
	public String toString() {
		return "HjRecGameList [list=" + games + "]";
	}

}
