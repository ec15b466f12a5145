/*
 * Integer result codes for network calls: 0 means success, -1 a general error, the 1000 range data
 * or parsing failures, and 504 a timeout.
 */
package com.ixlatia.unionsdk.platform.net;

public final class DcError {

    static public final int DC_OK = 0;//网络数据正常

    static public final int DC_Error = -1;//一般错误

    static public final int DC_NET_DATA_ERROR = 1000;//网络数据 信息有错误

    static public final int DC_NET_GENER_ERROR = 1001;//网络信息生成有错
    static public final int DC_JSON_PARSER_ERROR = 1002;//网络返回的JSON解析有错

    static public final int DC_NET_TIME_OUT = 504; //网络访问时间超时
}
