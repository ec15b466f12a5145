/*
 * Abstract HTTP callback: subclasses must implement the two-argument onResponse and onError. The
 * longer onResponse overloads chain down, dropping method and then url, unless a subclass
 * overrides them.
 */
package com.ixlatia.unionsdk.platform.callbacks;

public abstract class Y2UnionSdkHttpListener {

    public abstract void onResponse(int resType, String response);

    public abstract void onError(int resType, String errinfo);

    public void onResponse(int resType, String response, String url) {
        onResponse(resType, response);
    }
    public void onResponse(int resType, String response, String url,String method) {
        onResponse(resType, response,url);
    }
}
