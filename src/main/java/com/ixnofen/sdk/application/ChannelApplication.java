/*
 * Initializes the Baidu game SDK with the application as soon as the app process starts.
 */
package com.ixnofen.sdk.application;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

public class ChannelApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		// 在Application启动时初始化百度SDK
		BDGameSDK.initApplication(this);
	}
}
