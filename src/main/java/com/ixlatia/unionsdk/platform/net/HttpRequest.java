/*
 * Performs one blocking form POST to a fixed URL, reports the outcome to an INetListener and also
 * returns a status code. The body is written as UTF-8. A non-200 status, an I/O failure, a timeout
 * or an unparsable reply goes to onNetResponseErr with a DcError code. A reply that JsonHelper
 * parses for the request tag goes to onNetResponse. Each handled path calls the listener once, and
 * the finally block disconnects whenever a connection was opened.
 */
package com.ixlatia.unionsdk.platform.net;

import com.ixlatia.unionsdk.platform.json.JsonHelper;
import com.ixlatia.unionsdk.platform.netresponse.BaseResult;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 同步的表单 POST 请求（须在后台线程调用），应答按 tag 解析后交给监听器。
 */
public class HttpRequest implements IHttpInterface {

    /**
     * Applies to both connect and read, so a stalled server ends in DC_NET_TIME_OUT after about 10
     * seconds in either phase.
     */
    private static final int TIMEOUT_MS = 10000;

    private final String mUrl;

    public HttpRequest(String url) {
        mUrl = url;
    }

    /**
     * @param strParam     表单编码后的请求体
     * @param strSavePath  未使用
     * @param bIsNewServer 未使用
     * @return DcError.DC_OK 或 DcError.DC_Error
     */
    @Override
    public int sendRequest(String strParam, int nRequestTag, String strSavePath, boolean bIsNewServer, INetListener listener) {
        // Declared outside the try so that finally can disconnect it.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                // Closing the output stream finishes the body before the response code is
                // requested.
                out.write(strParam.getBytes(StandardCharsets.UTF_8));
            }
            int httpCode = conn.getResponseCode();
            // Any status other than 200, even another 2xx such as 201, counts as a data error; the
            // message carries the status, for example "HTTP 500".
            if (httpCode != HttpURLConnection.HTTP_OK) {
                listener.onNetResponseErr(DcError.DC_NET_DATA_ERROR, nRequestTag, "HTTP " + httpCode);
                return DcError.DC_Error;
            }
            String text = readAll(conn.getInputStream());
            BaseResult result = JsonHelper.parserWithTag(nRequestTag, text);
            // A null result is treated as a parse failure, and the raw reply text is passed to the
            // listener.
            if (result == null) {
                listener.onNetResponseErr(DcError.DC_JSON_PARSER_ERROR, nRequestTag, text);
                return DcError.DC_Error;
            }
            listener.onNetResponse(result, nRequestTag);
            return DcError.DC_OK;
        } catch (SocketTimeoutException e) {
            // Must stay before the IOException catch, because SocketTimeoutException is a subclass
            // of it. String.valueOf turns a null message into "null".
            listener.onNetResponseErr(DcError.DC_NET_TIME_OUT, nRequestTag, String.valueOf(e.getMessage()));
        } catch (IOException e) {
            listener.onNetResponseErr(DcError.DC_NET_DATA_ERROR, nRequestTag, String.valueOf(e.getMessage()));
        } catch (JSONException e) {
            listener.onNetResponseErr(DcError.DC_JSON_PARSER_ERROR, nRequestTag, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after a caught exception; every other path has already returned.
        return DcError.DC_Error;
    }

    /**
     * Reads to end of stream in 4 KB chunks and closes the stream. The bytes are decoded as UTF-8
     * only at the end, so a multi-byte character split across two chunks stays intact.
     */
    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
