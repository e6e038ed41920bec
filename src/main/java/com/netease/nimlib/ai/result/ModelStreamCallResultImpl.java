/*
 * Holds one result of a streamed AI model call. Every field is set through setters after the
 * no-argument constructor, and the values are exposed through the NIMAIModelStreamCallResult
 * getters. toString masks the content with LogMasker outside debug mode, and copy produces a new
 * instance carrying the same field values.
 */
package com.netease.nimlib.ai.result;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.util.LogMasker;
import com.netease.nimlib.sdk.ai.model.NIMAIModelStreamCallContent;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.ai.result.NIMAIModelStreamCallResult;

import java.util.List;

public class ModelStreamCallResultImpl implements NIMAIModelStreamCallResult {

    /**
     * Unlike the non-stream result, no default of 200 is set here, so the code stays 0 until
     * setCode runs.
     */
    private int code;
    private String accountId;
    private String requestId;// 请求标识
    private NIMAIModelStreamCallContent content;// 返回的内容
    private List<NIMAIRAGInfo> aiRAGs;// 返回的检索拼接结果
    private long timestamp;// 回调的时间戳

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public NIMAIModelStreamCallContent getContent() {
        return content;
    }

    public void setContent(NIMAIModelStreamCallContent content) {
        this.content = content;
    }

    @Override
    public List<NIMAIRAGInfo> getAIRAGs() {
        return aiRAGs;
    }

    public void setAIRAGs(List<NIMAIRAGInfo> aiRAGs) {
        this.aiRAGs = aiRAGs;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NIMAIModelStreamCallResultImpl{");
        builder.append("code=").append(code);
        builder.append(", accountId='").append(accountId).append('\'');
        builder.append(", requestId='").append(requestId).append('\'');
        // Both branches print the same fields in the same order; only content differs, appended
        // raw in debug mode and masked otherwise.
        if (Logger.isDebugMode()) {
            builder.append(", content=").append(content);
            builder.append(", aiRAGs=").append(aiRAGs);
            builder.append(", timestamp=").append(timestamp);
        } else {
            builder.append(", content=").append(LogMasker.mask(content));
            builder.append(", aiRAGs=").append(aiRAGs);
            builder.append(", timestamp=").append(timestamp);
        }
        builder.append('}');
        return builder.toString();
    }

    /**
     * Copies field by field, so the copy shares the same content object and RAG list with the
     * original. Replacing a field through a setter on one instance leaves the other unchanged, but
     * changes made inside the shared list or content are seen by both.
     */
    public ModelStreamCallResultImpl copy() {
        ModelStreamCallResultImpl config = new ModelStreamCallResultImpl();
        config.code = this.code;
        config.accountId = this.accountId;
        config.requestId = this.requestId;
        config.content = this.content;
        config.aiRAGs = this.aiRAGs;
        config.timestamp = this.timestamp;
        return config;
    }
}
