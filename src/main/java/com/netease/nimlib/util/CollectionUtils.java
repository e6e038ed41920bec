/*
 * Null-safe collection helpers.
 */
package com.netease.nimlib.util;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String format(Collection<?> collection) {
        // Puts the size in front of the collection's own toString, e.g. [a, b] gives "2 [a, b]";
        // null gives "null".
        return collection == null ? "null" : collection.size() + " " + collection;
    }
}
