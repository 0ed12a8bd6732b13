/*
 * Declares a single query that returns the configured log level as an int.
 */
package com.q1.sdk.service;

public interface PropertiesService {

    /**
     * 获取日志级别
     */
    int getLogLevel();
}
