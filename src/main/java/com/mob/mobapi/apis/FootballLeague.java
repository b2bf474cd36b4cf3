/*
 * Wraps football league lookups: the available query parameters, fixtures by round and fixtures by
 * team. Public methods pass an action ID and their strings to request. onRequest casts them back
 * by position, and a private builder adds each one as a key to the base parameters before calling
 * sendRequest. No value is checked or left out, so null or empty strings are added as they are.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 足球联赛查询类
 *
 */
public class FootballLeague extends API {

	public static final String NAME = "FootballLeague";
	
	/**查询参数*/
	public static final int ACTION_PARAM = 1;
	
	/**根据轮次查询*/
	public static final int ACTION_BY_ROUND = 2;
	
	/**根据球队查询*/
	public static final int ACTION_BY_TEAM = 3;
	
	/**
	 * 查询查询参数
	 * @param callback 返回数据
	 */
	public void queryParam(APICallback callback){
		request("/football/league/queryParam", ACTION_PARAM, callback);
	}
	
	/**
	 * 根据轮次查询赛程
	 * @param leagueType 联赛类型（中文名称）
	 * @param season 赛季
	 * @param round 轮次
	 * @param callback 返回数据
	 */
	public void queryMatchInfoByRound(String leagueType,String season,String round,APICallback callback){
		request("/football/league/queryMatchInfoByRound", ACTION_BY_ROUND, callback, leagueType,season,round);
	}
	
	/**
	 * 根据球队查询赛程
	 * @param leagueType 联赛类型（中文名称）
	 * @param teamA 主队
	 * @param teamB 客队
	 * @param season 赛季
	 * @param round 轮次
	 * @param callback 返回数据
	 */
	public void queryMatchInfoByTeam(String leagueType,String teamA,String teamB,String season,String round,APICallback callback){
		// Order matters here, because onRequest reads leagueType, teamA, teamB, season and round
		// from positions 0 to 4.
		request("/football/league/queryMatchInfoByTeam", ACTION_BY_TEAM, callback, leagueType,teamA,teamB,season,round);
	}

	
	/**
	 * Dispatches on the action ID. The casts expect the exact argument order of the public
	 * methods, and any other ID returns false.
	 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		switch (action) {
		case ACTION_PARAM:{
			sendRequest("/football/league/queryParam", ACTION_PARAM, getBaseParams(), callback);
			return true;
		}
		case ACTION_BY_ROUND:{
			queryMatchInfoByRoundRequest((String) values[0], (String) values[1], (String) values[2], callback);
			return true;
		}
		case ACTION_BY_TEAM:{
			queryMatchInfoByTeamRequest((String) values[0], (String) values[1], (String) values[2], (String) values[3], (String) values[4], callback);
			return true;
		}
		}
		return false;
	}
	
	/**
	 * Returns the same string that ApiManager uses as this class's key.
	 */
	@Override
	public String getName() {
		return NAME;
	}

	/**根据轮次查询赛程请求*/
	private void queryMatchInfoByRoundRequest(String leagueType,String season,String round,APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// The league type goes out under "leagueTypeCn", not "leagueType".
		params.add(new KVPair<String>("leagueTypeCn", leagueType));
		params.add(new KVPair<String>("season", season));
		params.add(new KVPair<String>("round", round));
		sendRequest("/football/league/queryMatchInfoByRound", ACTION_BY_ROUND, params, callback);
	}
	
	/**根据球队查询赛程请求*/
	private void queryMatchInfoByTeamRequest(String leagueType, String teamA,String teamB,String season,String round, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// Uses the same league key as the round query, followed by both teams, the season and the
		// round.
		params.add(new KVPair<String>("leagueTypeCn", leagueType));
		params.add(new KVPair<String>("teamA", teamA));
		params.add(new KVPair<String>("teamB", teamB));
		params.add(new KVPair<String>("season", season));
		params.add(new KVPair<String>("round", round));
		sendRequest("/football/league/queryMatchInfoByTeam", ACTION_BY_TEAM, params, callback);
	}

}
