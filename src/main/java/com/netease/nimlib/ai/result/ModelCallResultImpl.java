/*
 * Holds the outcome of one AI model call as a mutable value. Code, account, request id and content
 * come from the four-argument constructor. The stream flag, stream status, RAG list and timestamp
 * are filled in afterwards through setters. The getters implement NIMAIModelCallResult for
 * callers. toString builds a log line whose content is masked by LogMasker unless Logger reports
 * debug mode.
 */
package com.netease.nimlib.ai.result;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.util.LogMasker;
import com.netease.nimlib.sdk.ai.enums.NIMAIModelStreamCallStatus;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.ai.params.NIMAIModelCallContent;
import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult;

import java.util.List;

public class ModelCallResultImpl implements NIMAIModelCallResult {

    /**
     * Starts at 200 only when the no-argument constructor is used; the other constructor
     * overwrites it with its argument.
     */
    private int code = 200;
    private String accountId;
    private String requestId;// 请求标识
    private boolean aiStream = false;// 标识回调的结果是不是aiStream
    /**
     * Defaults to NONE, together with aiStream false, so a result built without the stream setters
     * reads as a non-stream result.
     */
    private NIMAIModelStreamCallStatus aiStreamStatus = NIMAIModelStreamCallStatus.NIM_AI_MODEL_STREAM_CALL_STATUS_NONE;// 标识调用的状态，None表示这不是一个ai stream
    private NIMAIModelCallContent content;// 返回的内容
    private List<NIMAIRAGInfo> aiRAGs;// 返回的检索拼接结果
    private long timestamp;// 回调的时间戳

    public ModelCallResultImpl() {
    }

    /**
     * Leaves aiRAGs null and timestamp 0 until their setters run, so callers of getAIRAGs may see
     * null.
     */
    public ModelCallResultImpl(int code, String accountId, String requestId, NIMAIModelCallContent content) {
        this.code = code;
        this.accountId = accountId;
        this.requestId = requestId;
        this.content = content;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public NIMAIModelCallContent getContent() {
        return content;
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
    public boolean isAIStream() {
        return aiStream;
    }

    public void setAIStream(boolean aiStream) {
        this.aiStream = aiStream;
    }

    @Override
    public NIMAIModelStreamCallStatus getAIStreamStatus() {
        return aiStreamStatus;
    }

    public void setAIStreamStatus(NIMAIModelStreamCallStatus aiStreamStatus) {
        this.aiStreamStatus = aiStreamStatus;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NIMAIModelCallResult{");
        builder.append("code=").append(code);
        builder.append(", accountId='").append(accountId).append('\'');
        builder.append(", requestId='").append(requestId).append('\'');
        builder.append(", aiStream=").append(aiStream);
        // In debug mode the content is appended raw through its own toString; otherwise it passes
        // through LogMasker.mask. The RAG list, stream status and timestamp are printed unmasked
        // in both branches, only in a different order.
        if (Logger.isDebugMode()) {
            builder.append(", aiStreamStatus=").append(aiStreamStatus);
            builder.append(", content=").append(content);
            builder.append(", aiRAGs=").append(aiRAGs);
            builder.append(", timestamp=").append(timestamp);
        } else {
            builder.append(", content=").append(LogMasker.mask(content));
            builder.append(", aiRAGs=").append(aiRAGs);
            builder.append(", aiStreamStatus=").append(aiStreamStatus);
            builder.append(", timestamp=").append(timestamp);
        }
        builder.append('}');
        return builder.toString();
    }
}
