/*
 * Holds static game configuration strings, each empty until assigned.
 */
package com.syrorix.sdk;

public class GameCofig {

	public static String gameId = "";
	public static String appSecret = "";
	public static String ExtURL = "";
}
