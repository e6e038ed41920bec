/*
 * Immutable pair of header and body strings answering a passthrough request, fixed at construction
 * and exposed through getters. As with the notification type, toString shows the body unmasked
 * only in Logger debug mode and masks it with StringMasker.mask otherwise, while the header is
 * printed as is in both modes.
 */
package com.netease.nimlib.sdk.v2.passthrough.model;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.util.StringMasker;

import java.io.Serializable;

/**
 * 透传请求回包
 */
public class V2NIMProxyResponse implements Serializable {

    private final String header;

    private final String body;

    public V2NIMProxyResponse(String header, String body) {

        this.header = header;

        this.body = body;
    }

    /**
     * Private form leaves header and body null.
     */
    private V2NIMProxyResponse() {

        this.header = null;

        this.body = null;
    }

    /**
     * 透传请求的回执header
     */
    public String getHeader() {

        return header;
    }

    /**
     * 透传请求的回执协议体
     */
    public String getBody() {

        return body;
    }

    @Override
    public String toString() {

        if (Logger.isDebugMode()) {

            return "V2NIMProxyResponse{" +
                    "header='" + header + '\'' +
                    ", body='" + body + '\'' +
                    '}';
        } else {

            return "V2NIMProxyResponse{" +
                    "header='" + header + '\'' +
                    ", body='" + StringMasker.mask(body) + '\'' +
                    '}';
        }
    }
}
