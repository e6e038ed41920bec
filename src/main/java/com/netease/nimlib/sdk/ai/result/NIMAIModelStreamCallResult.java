/*
 * Read-only view of one streamed chunk. It has the same shape as NIMAIModelCallResult, but its
 * content is stream-typed and it has no stream flags.
 */
package com.netease.nimlib.sdk.ai.result;

import com.netease.nimlib.sdk.ai.model.NIMAIModelStreamCallContent;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;

import java.util.List;

/**
 * AI 模型流式调用的一段结果
 */
public interface NIMAIModelStreamCallResult {

    int getCode();

    String getAccountId();

    String getRequestId();

    NIMAIModelStreamCallContent getContent();

    List<NIMAIRAGInfo> getAIRAGs();

    long getTimestamp();
}
