/*
 * Contract for sending one server request, whose outcome is reported to the given listener.
 */
package com.ixlatia.unionsdk.platform.net;

/**
 * JAVA向服务器发送请求。
 */

public interface IHttpInterface {

    int sendRequest(String strParam, int nRequestTag, String strSavePath, boolean bIsNewServer, INetListener listener);

}
