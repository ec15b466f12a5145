/*
 * Base Application that installs multidex, keeps a static Application reference and reads the
 * channel id from manifest meta-data. It also loads the local config file and then starts Umeng
 * with that channel.
 */
package com.ixlatia.unionsdk.platform.application;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.ixlatia.unionsdk.platform.net.Constants;
import com.ixlatia.unionsdk.platform.utils.ConfigUtils;
import com.ixlatia.unionsdk.platform.utils.LogUtils;
import com.ixlatia.unionsdk.platform.utils.MultiDexUtils;
import com.ixlatia.unionsdk.platform.utils.UmengUtils;
import com.ixlatia.unionsdk.platform.utils.UtilTool;

public class Y2BaseApplication extends Application {
	private static Application mInstance;
	/**
	 * 渠道常量
	 */
	public static String CHANNEL_ID = "0";

	@Override
	public void onCreate() {
		super.onCreate();
		initApplication(this);
	}
	

	@Override
	protected void attachBaseContext(Context base) {
		// attachBaseContext runs before onCreate, so multidex is ready before any other
		// initialisation code is loaded.
		super.attachBaseContext(base);
		
		//多dex支持
		MultiDexUtils.initMultiDex(base);
	}

	/**
	 * 在onCreate中调用
	 */
	public static final void initApplication(Application app){
		// Only the first application passed in is kept; setInstance, by contrast, overwrites it
		// every time.
		if(mInstance == null){
			mInstance = app;
		}
		requestPermission();
		ConfigUtils.initConfigFromLocalFile();
		proConfig();

	}

	public static void proConfig(){
		//获取渠道
		try {
			// If the lookup throws, CHANNEL_ID keeps its earlier value ("0" at start) and a Toast
			// names the missing meta-data key. A null result becomes the text "null".
			CHANNEL_ID = String.valueOf(UtilTool.getMetaData(mInstance, "IXLATIA_CHANNEL"));
		} catch (Exception e) {
			Toast.makeText(mInstance, "AndroidManifest.xml缺少配置 ：<meta-data android:name=\"IXLATIA_CHANNEL\" android:value=\"1000\"/>", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		LogUtils.i("channel\t", CHANNEL_ID);
		// Runs after CHANNEL_ID is set, so Umeng gets the channel read just above.
		UmengUtils.initUmeng(mInstance, CHANNEL_ID, Constants.DEBUG);
	}

	

	
	public static Application getAppInstance() {
		return mInstance;
	}

	// 空实现
	private static void requestPermission(){

	}


	/**
	 * Overwrites the stored instance unconditionally, unlike initApplication.
	 */
	public static void setInstance(Application instance){
		mInstance = instance;
	}
}
