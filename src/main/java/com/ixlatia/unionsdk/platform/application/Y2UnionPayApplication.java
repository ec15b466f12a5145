/*
 * Application for the JqGame SDK. After JqApplication's own onCreate it registers itself as the
 * shared instance, reads the channel and loads the local config.
 */
package com.ixlatia.unionsdk.platform.application;

import com.belvenor.jqgamesdk.app.JqApplication;
import com.ixlatia.unionsdk.platform.utils.ConfigUtils;

public class Y2UnionPayApplication extends JqApplication{


	@Override
	public void onCreate() {
		super.onCreate();
		Y2BaseApplication.setInstance(this);
		// The channel is read before the local config file is loaded, the reverse of the order in
		// initApplication.
		Y2BaseApplication.proConfig();
		ConfigUtils.initConfigFromLocalFile();
		
	}
}
