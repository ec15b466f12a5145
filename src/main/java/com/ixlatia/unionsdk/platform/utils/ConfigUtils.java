/*
 * Loads y2_config.properties from the app's assets and lets each key that is present override the
 * current value in Config or Constants, leaving absent keys unchanged.
 */
package com.ixlatia.unionsdk.platform.utils;

import com.ixlatia.unionsdk.platform.Config;
import com.ixlatia.unionsdk.platform.application.Y2BaseApplication;
import com.ixlatia.unionsdk.platform.net.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class ConfigUtils {

    private static final String CONFIG_FILE = "y2_config.properties";

    /**
     * 读取 assets 中的本地配置：存在的键写入 Config 与 Constants.SERVER_HOST，再刷新各接口地址。
     * 文件缺失时只记录日志。
     */
    public static void initConfigFromLocalFile() {
        Properties props = new Properties();
        try (InputStream in = Y2BaseApplication.getAppInstance().getAssets().open(CONFIG_FILE);
             Reader reader = new InputStreamReader(in, "UTF-8")) {
            props.load(reader);
        } catch (IOException e) {
            LogUtils.e("ixlatia", "读取本地配置失败：" + e.getMessage());
            return;
        }
        Config.sdkChannel = props.getProperty("sdkChannel", Config.sdkChannel);
        Config.sdkVersion = props.getProperty("sdkVersion", Config.sdkVersion);
        Config.appId = props.getProperty("appId", Config.appId);
        Config.customParam = props.getProperty("customParam", Config.customParam);
        Constants.SERVER_HOST = props.getProperty("SERVER_HOST", Constants.SERVER_HOST);
        // This must follow the SERVER_HOST assignment so that the refreshed endpoint addresses are
        // built from the new host.
        Constants.refreshHost();
        LogUtils.i("ixlatia", "本地配置 SERVER_HOST=" + Constants.SERVER_HOST);
    }
}
