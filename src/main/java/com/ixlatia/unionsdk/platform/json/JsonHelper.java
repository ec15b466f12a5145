package com.ixlatia.unionsdk.platform.json;

import android.util.Log;

import com.ixlatia.unionsdk.platform.net.Constants;
import com.ixlatia.unionsdk.platform.netresponse.BaseResult;

import org.json.JSONException;

public final class JsonHelper {


	/**
	 * Tags 1003 and 1000 parse order and session replies, 1002 and 1005 pass the text through; any
	 * other tag returns null.
	 */
	public static BaseResult parserWithTag(final int tag, final String resData) throws JSONException {
        BaseResult result = null;
        // Raw response text is logged only when Constants.DEBUG is set.
        if (Constants.DEBUG) {
            Log.i("JsonHelper", " resData: " + resData);
        }

		switch (tag) {
            case 1003:
				result = JSONParser.parseGetOrderId(resData);
				break;
            case 1000:
				result = JSONParser.sessionVerification(resData);
                break;
            case 1002:
                result = JSONParser.buildSimpleResult(resData);
                break;
            case 1005:
                result = JSONParser.buildSimpleResult(resData);
                break;

			default:
				break;
		}
		return result;
	}
}
