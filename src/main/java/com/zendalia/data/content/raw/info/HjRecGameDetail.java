package com.zendalia.data.content.raw.info;

/** One recommended game. */
public class HjRecGameDetail {
	public String game_name;
	public String package_name;

	@Override
	public String toString() {
		return "HjRecGameDetail [game_name=" + game_name + ", package_name=" + package_name + "]";
	}
}
