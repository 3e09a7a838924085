package com.elnenex.Helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells whether a reply body is a JSON object, so that an error page never replaces a stored copy.
 */
public class JsonText {

    public static boolean isObject(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
