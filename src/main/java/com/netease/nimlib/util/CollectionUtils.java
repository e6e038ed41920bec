package com.netease.nimlib.util;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static String format(Collection<?> collection) {
        return collection == null ? "null" : collection.size() + " " + collection;
    }
}
