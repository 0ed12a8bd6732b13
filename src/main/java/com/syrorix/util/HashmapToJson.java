/*
 * Serializes a String-keyed map to a JSON string via fastjson.
 */
package com.syrorix.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Map 转 JSON 字符串
 */
public class HashmapToJson {

	public String toJson(Map<String, Object> map) {
		return JSON.toJSONString(map);
	}
}
