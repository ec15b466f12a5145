/*
 * A lazily created single instance offers getters that return a default instead of failing when
 * the object or field name is null or the key is absent: 0, false, "" or null. When the key is
 * present, the call is passed to the matching org.json getter, which throws JSONException if the
 * value cannot be converted.
 */
package com.ixlatia.unionsdk.platform.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    private static JSONUtil util;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static JSONUtil instance() {
        if (util == null) {
            util = new JSONUtil();
        }
        return util;
    }

    private JSONUtil() {

    }

    public int getInt(JSONObject data, String field) throws JSONException {
        int value = 0;
        if (data == null || field == null)
            return value;

        if (data.has(field)) {
            // org.json converts numeric strings, so {"n":"3"} gives 3, while {"n":"x"} or a JSON
            // null value throws.
            value = data.getInt(field);
        }

        return value;
    }

    public boolean getBoolean(JSONObject data, String field)
            throws JSONException {
        boolean value = false;
        if (data == null || field == null)
            return value;

        if (data.has(field)) {
            value = data.getBoolean(field);
        }

        return value;
    }

    public String getString(JSONObject data, String field)
            throws JSONException {
        // Unlike the array and object getters, a missing string gives "" rather than null, so
        // callers cannot tell "absent" from "empty".
        String value = "";
        if (data == null || field == null)
            return value;

        if (data.has(field)) {
            value = data.getString(field);
        }

        return value;
    }

    public JSONArray getArray(JSONObject data, String field)
            throws JSONException {
        JSONArray value = null;
        if (data == null || field == null)
            return value;

        if (data.has(field)) {
            value = data.getJSONArray(field);
        }

        return value;
    }

    public JSONObject getJSONObject(JSONObject data, String field)
            throws JSONException {
        JSONObject value = null;
        if (data == null || field == null)
            return value;

        if (data.has(field)) {
            value = data.getJSONObject(field);
        }

        return value;
    }

}
