/*
 * Callback contract for network work. A request ends in either a parsed BaseResult or an error
 * code with raw JSON text, while a download reports its status and byte progress; each callback
 * carries an int tag.
 */
package com.ixlatia.unionsdk.platform.net;

import com.ixlatia.unionsdk.platform.netresponse.BaseResult;

public interface INetListener {


    public enum DownLoadStatus{
        EDlsInit,//刚创建下载类型
        EDlsDownLoading,//下载中
        EDlsDownLoadComplete,//下载完成
        EDlsDownLoadErr,//下载有错
    }


    public void onNetResponse(BaseResult response, int nSytle);

    public void onNetResponseErr(int nResCode, int nStyle, String jsonData);

    public void onDownLoadStatus(DownLoadStatus status, int nTag);

    public void onDownLoadProgressCurSize(long curSize, long totalSize, int nTag);
}
