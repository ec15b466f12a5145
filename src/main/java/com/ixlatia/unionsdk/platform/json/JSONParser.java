/*
 * Turns server JSON replies into BaseResult objects. The code and an optional msg are copied
 * first. When the code is 0, the content is replaced with a new JSON string that holds only the
 * fields the caller needs. When the code is not 0, msg is returned as the content. On a
 * JSONException the content becomes the exception text, and the code keeps whatever was set before
 * the failure.
 */
package com.ixlatia.unionsdk.platform.json;

import com.ixlatia.unionsdk.platform.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * A reply such as {"code":0,"y2_order":"A1","rate_id":"7"} gives code 0 and content
	 * {"y2_order":"A1","rate_id":"7"}. special_json is copied only when the reply has it.
	 */
	public static BaseResult parseGetOrderId(String content) {
        BaseResult result = new BaseResult();
        try {
            JSONObject transdataJSON = new JSONObject(content);
            int code = transdataJSON.getInt("code");

            String msg = null;
            if (transdataJSON.has("msg")) {
                msg = transdataJSON.getString("msg");
            }
            result.setmCode(code);
            result.setmContent(msg);

            // With a non-zero code, for example {"code":5,"msg":"x"}, the result is code 5 with
            // content "x", or null content if msg is absent.
            if (code != 0) {
                return result;
            }

            JSONObject json = new JSONObject();
            json.put("y2_order", transdataJSON.getString("y2_order"));
            json.put("rate_id", transdataJSON.getString("rate_id"));
            if (transdataJSON.has("special_json")) {
                json.put("special_json", transdataJSON.getString("special_json"));
            }
            result.setmContent(json.toString());
        } catch (JSONException e) {// 解析出错
            e.printStackTrace();
            result.setmContent(e.getMessage());
        }
        return result;
    }

	/**
	 * Works the same way as parseGetOrderId, but on success it keeps only uid and token, and both
	 * must be present.
	 */
	public static BaseResult sessionVerification(String content) {
		BaseResult result = new BaseResult();
		try {
			JSONObject transdataJSON = new JSONObject(content);
			int code = transdataJSON.getInt("code");

            String msg = null;
            if (transdataJSON.has("msg")) {
                msg = transdataJSON.getString("msg");
            }
			result.setmCode(code);
			result.setmContent(msg);

			if (code != 0) {
				return result;
			}

			JSONObject json = new JSONObject();
			json.put("uid", transdataJSON.getString("uid"));
			json.put("token", transdataJSON.getString("token"));
			result.setmContent(json.toString());
		} catch (JSONException e) {// 解析出错
			e.printStackTrace();
			result.setmContent(e.getMessage());
		}
		return result;
	}

	/**
	 * No parsing happens here: the result always has code 0 and the given text unchanged as its
	 * content.
	 */
	public static BaseResult buildSimpleResult(String content) {
        BaseResult result = new BaseResult();
        result.setmCode(0);
        result.setmContent(content);
        return result;
	}

}
