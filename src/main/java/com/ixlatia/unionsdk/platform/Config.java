/*
 * Static settings: channel id, SDK version, application id and a custom parameter string, read by
 * the pay manager.
 */
package com.ixlatia.unionsdk.platform;

public class Config {
	/**
	 * 渠道id
	 */
	public static String sdkChannel = "jq";
	/**
	 * sdk版本
	 */
	public static String sdkVersion = "2.1.0";
	/**
	 * 应用id
	 */
	public static String appId = "21165";
	
	/**
	 * 扩展参数
	 */
	public static String customParam = "";

  	
}
