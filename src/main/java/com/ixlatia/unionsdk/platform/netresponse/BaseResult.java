/*
 * Holds a parsed server reply as a mutable pair of an integer code and its text; NetUtil reads the
 * code to tell a refused login from a success.
 */
package com.ixlatia.unionsdk.platform.netresponse;

/**
 * 联运服务器应答的解析结果：服务端的 code 与内容文本。
 */
public class BaseResult {

    private int mCode;
    private String mContent;

    public int getmCode() {
        return mCode;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
}
