package com.u8.sdk;

import android.app.Activity;

import java.util.Map;

/**
 * 游戏的一些自定义（特殊）处理
 */
public interface ISpecialInterface {

	/**
	 * 执行特定功能
	 */
	void performFeature(Activity act, String paramsString);

	/**
	 * 进入游戏社区
	 */
	void showGameCenter(Activity act);

	/**
	 * 是否从GameCenter进入游戏
	 */
	boolean isFromGameCenter(Activity act);
	
	/**
	 * 自定义SDK事件
	 */
	void customEvent(String eventName, Map<String, Object> params);

}
