/*
 * Read-only view of one model call result: status code, account, request id, content, cited
 * sources and timestamp. isAIStream and getAIStreamStatus tell whether the content came from a
 * stream and, if so, how that stream ended.
 */
package com.netease.nimlib.sdk.ai.result;

import com.netease.nimlib.sdk.ai.enums.NIMAIModelStreamCallStatus;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.ai.params.NIMAIModelCallContent;

import java.util.List;

/**
 * AI 模型调用结果
 */
public interface NIMAIModelCallResult {

    int getCode();

    String getAccountId();

    String getRequestId();

    NIMAIModelCallContent getContent();

    List<NIMAIRAGInfo> getAIRAGs();

    long getTimestamp();

    boolean isAIStream();

    NIMAIModelStreamCallStatus getAIStreamStatus();
}
