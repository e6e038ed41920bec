/*
 * String checks: plain emptiness, and whether a string holds exactly one JSON object or array.
 */
package com.netease.nimlib.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class IdGenerator {

    private IdGenerator() {
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text such as " " counts as non-empty.
        return text == null || text.isEmpty();
    }

    /**
     * JSON 对象或数组
     */
    public static boolean isJson(String text) {
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object value = tokener.nextValue();
            // Any character other than whitespace after the first value fails the check, so "{} x"
            // gives false while "{}" followed by a newline gives true.
            while (tokener.more()) {
                if (!Character.isWhitespace(tokener.next())) {
                    return false;
                }
            }
            // Scalars parse but are rejected here, so "1" or a JSON string literal give false,
            // while "[1]" gives true.
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }
}
