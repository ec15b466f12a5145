/*
 * Sends raw response text to a JSONParser method chosen by the request tag, and logs the text
 * first when Constants.DEBUG is true.
 */
package com.ixlatia.unionsdk.platform.json;

import android.util.Log;

import com.ixlatia.unionsdk.platform.net.Constants;
import com.ixlatia.unionsdk.platform.netresponse.BaseResult;

import org.json.JSONException;

public final class JsonHelper {


	/**
	 * ORDER_REQUEST and LOGIN_REQUEST parse order and session replies, 1002 and SIMPLE_REQUEST pass
	 * the text through; any other tag returns null.
	 */
	public static BaseResult parserWithTag(final int tag, final String resData) throws JSONException {
        BaseResult result = null;
        // In debug builds the full response body, including any uid or token, is written to the
        // log.
        if (Constants.DEBUG) {
            Log.i("JsonHelper", " resData: " + resData);
        }

		switch (tag) {
            case Constants.ORDER_REQUEST:
				result = JSONParser.parseGetOrderId(resData);
				break;
            case Constants.LOGIN_REQUEST:
				result = JSONParser.sessionVerification(resData);
                break;
            // The literal 1002 must differ from Constants.SIMPLE_REQUEST, because duplicate case
            // labels would not compile; both lead to the same pass-through result.
            case 1002:
                result = JSONParser.buildSimpleResult(resData);
                break;
            case Constants.SIMPLE_REQUEST:
                result = JSONParser.buildSimpleResult(resData);
                break;

			default:
				break;
		}
		return result;
	}
}
