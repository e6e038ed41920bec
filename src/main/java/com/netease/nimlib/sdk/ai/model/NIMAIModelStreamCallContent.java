/*
 * Content of one stream chunk. It adds nothing to its parent, but its toString prints this class's
 * name.
 */
package com.netease.nimlib.sdk.ai.model;

import com.netease.nimlib.sdk.ai.params.NIMAIModelCallContent;

/**
 * 流式返回的一段内容
 */
public class NIMAIModelStreamCallContent extends NIMAIModelCallContent {

    public NIMAIModelStreamCallContent(String msg, int type) {
        super(msg, type);
    }
}
