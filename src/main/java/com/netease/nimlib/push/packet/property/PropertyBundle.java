/*
 * Stores packet properties as strings keyed by integer tag and parses numbers only when they are
 * read, so one put serves both the string and the numeric getters.
 */
package com.netease.nimlib.push.packet.property;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议包的属性集合：按整数标签存放字符串值，数值按需解析
 */
public class PropertyBundle {

    private final Map<Integer, String> values = new HashMap<>();

    public PropertyBundle put(int tag, Object value) {
        // Values go through String.valueOf, so 5 is stored as "5"; a later put on the same tag
        // replaces the earlier value.
        values.put(tag, value == null ? null : String.valueOf(value));
        return this;
    }

    public String getString(int tag) {
        return values.get(tag);
    }

    /**
     * 缺失或无法解析时为 0
     */
    public int getInteger(int tag) {
        // The narrowing cast keeps the low 32 bits, so a stored "4294967297" reads as 1.
        return (int) getLong(tag);
    }

    public long getLong(int tag) {
        try {
            String value = values.get(tag);
            // Long.parseLong does not trim, so " 7" or "1.5" land in the catch and give 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
