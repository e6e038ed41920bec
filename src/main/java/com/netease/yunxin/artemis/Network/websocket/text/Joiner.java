/*
 * Joins a collection's elements into one string with a separator. Each element is converted by
 * String.valueOf, so a null element becomes "null". A null or empty collection yields "". For
 * example, [a, b, c] with "," gives "a,b,c".
 */
package com.netease.yunxin.artemis.Network.websocket.text;

import java.util.Collection;

public final class Joiner {


    public static <T> String join(Collection<T> collection, String separator) {
        Transformer<T, String> transformer = new Transformer<T, String>() {
            @Override
            public String transform(T data) {
                return String.valueOf(data);
            }
        };
        StringBuilder result = new StringBuilder();
        if (collection != null && !collection.isEmpty()) {
            int i = 0;
            for (T item : collection){
                // The counter is 0 only for the first element, so the separator goes before every
                // element except the first.
                if (i++ > 0){
                    result.append(separator);
                }
                result.append(transformer.transform(item));
            }
        }
        return result.toString();
    }

    /**
     * A single-method converter; join uses it to turn elements into strings.
     */
    public interface Transformer<T, S>{
        S transform(T data);
    }
}
