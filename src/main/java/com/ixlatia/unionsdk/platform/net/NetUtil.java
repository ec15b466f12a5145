/*
 * Sends the union server's requests with form-encoded parameters and hands each reply back on the
 * main thread. Each public method picks a URL and a request tag and calls request. request encodes
 * the parameters on the caller's thread, runs HttpRequest on a pooled background thread, then
 * posts the reply or the error to the main looper. The one shared instance owns both the thread
 * pool and the main-thread handler. Only for login requests is a reply whose code is not 0 turned
 * into an error.
 */
package com.ixlatia.unionsdk.platform.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixlatia.unionsdk.platform.netresponse.BaseResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 联运服务器请求：在后台线程以表单 POST 发送，结果在主线程回调。
 */
public class NetUtil {

    /**
     * Created lazily by getInstance under the class lock, so all callers share one pool and one
     * handler.
     */
    private static NetUtil sInstance;

    /**
     * A cached pool starts threads as they are needed, so several requests can be in flight at
     * once and their callbacks may arrive in any order.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread the
     * request ran on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Both methods are invoked only through mMainHandler, so implementations may touch views
     * directly.
     */
    public interface IRequestListener {
        /** 收到并解析了应答；除登录被拒外，code 由调用方读取 */
        void onRequestSuccess(BaseResult result);

        /** 网络或解析失败：type 为请求 tag，errorCode 为 DcError 码 */
        void onRequestError(int type, int errorCode, String message);
    }

    private NetUtil() {
    }

    public static synchronized NetUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NetUtil();
        }
        return sInstance;
    }

    /** 登录验证 */
    public void sessionVerification(Map<String, String> params, IRequestListener listener) {
        // LOGIN_REQUEST is the only tag for which request turns a nonzero reply code into
        // onRequestError.
        request(Constants.TOKENVERIFICATION_SERVER, Constants.LOGIN_REQUEST, params, listener);
    }

    /** 创建订单 */
    public void requestGetOrderId(Map<String, String> params, IRequestListener listener) {
        request(Constants.SLIENTPROMOTION_SERVER, Constants.ORDER_REQUEST, params, listener);
    }

    public void requestSimpleDataFromServer(Map<String, String> params, String url, IRequestListener listener) {
        request(url, Constants.SIMPLE_REQUEST, params, listener);
    }

    public void sendOrderInfo(Activity activity, String url, Map<String, String> params, IRequestListener listener) {
        request(url, Constants.SIMPLE_REQUEST, params, listener);
    }

    /**
     * params must not be null: formEncode iterates it before anything is queued, so a null map
     * throws on the caller's thread and no request is sent.
     */
    private void request(final String url, final int tag, Map<String, String> params, final IRequestListener listener) {
        // Encoded on the calling thread, so later changes to the caller's map are not sent.
        final String body = formEncode(params);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                new HttpRequest(url).sendRequest(body, tag, null, false, new INetListener() {
                    @Override
                    public void onNetResponse(final BaseResult response, int nSytle) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A refused login is an error; other replies keep their code for the caller.
                                if (tag == Constants.LOGIN_REQUEST && response.getmCode() != 0) {
                                    listener.onRequestError(tag, response.getmCode(), response.getmContent());
                                } else {
                                    listener.onRequestSuccess(response);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNetResponseErr(final int nResCode, final int nStyle, final String jsonData) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The type passed here is the nStyle that HttpRequest reports, not
                                // the local tag.
                                listener.onRequestError(nStyle, nResCode, jsonData);
                            }
                        });
                    }

                    // The download callbacks are ignored; only the reply and error callbacks reach
                    // the listener.
                    @Override
                    public void onDownLoadStatus(DownLoadStatus status, int nTag) {
                    }

                    @Override
                    public void onDownLoadProgressCurSize(long curSize, long totalSize, int nTag) {
                    }
                });
            }
        });
    }

    /** key=value&...，值为 null 的参数不发送 */
    private static String formEncode(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            // Entries are joined in the map's iteration order. An empty map, or one whose values
            // are all null, gives an empty body.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                // Example: {a="x y", b=null, c="1&2"} becomes a=x+y&c=1%262, because URLEncoder
                // writes a space as + and escapes &.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e); // UTF-8 总是可用
        }
        return body.toString();
    }
}
