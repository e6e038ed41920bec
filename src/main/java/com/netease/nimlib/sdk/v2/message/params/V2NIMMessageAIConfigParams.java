package com.netease.nimlib.sdk.v2.message.params;

import android.text.TextUtils;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.util.IdGenerator;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallContent;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallMessage;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelConfigParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * AI 模型消息发送的配置参数。<br/>
 * <p>
 * 该类用于配置 AI 助手消息的发送参数，包括账号 ID、消息列表、Prompt 变量、
 * 模型参数和流式输出开关等。可使用建造者模式构建实例。<br/>
 */
public class V2NIMMessageAIConfigParams implements Serializable {

    private static final String TAG = "V2NIMMessageAIConfigParams";

    /**
     * 接收方（AI 账号）ID
     */
    private final String accountId;

    /**
     * 消息内容
     */
    private V2NIMAIModelCallContent content;

    /**
     * 消息列表（上下文）
     */
    private List<V2NIMAIModelCallMessage> messages;

    /**
     * Prompt 变量
     */
    private String promptVariables;

    /**
     * 模型参数
     */
    private V2NIMAIModelConfigParams modelConfigParams;

    /**
     * 是否以 stream 方式输出
     * 默认为 false
     */
    private boolean aiStream = false;

    /**
     * 构造函数
     *
     * @param accountId 接收方（AI 账号）ID
     */
    public V2NIMMessageAIConfigParams(String accountId) {
        // accountId is final and set only here, so it cannot change after construction. A null or
        // empty value is caught later by isValid().
        this.accountId = accountId;
    }

    /**
     * 私有无参构造函数，不对外开放
     */
    private V2NIMMessageAIConfigParams() {
        // This private no-argument constructor yields an object whose accountId is null, which
        // always fails isValid().
        this(null);
    }

    /**
     * 获取接收方（AI 账号）ID
     *
     * @return AI 账号 ID
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 获取消息内容
     *
     * @return 消息内容
     */
    public V2NIMAIModelCallContent getContent() {
        return content;
    }

    /**
     * 设置消息内容
     *
     * @param content 消息内容
     */
    public void setContent(V2NIMAIModelCallContent content) {
        this.content = content;
    }

    /**
     * 获取消息列表（上下文）
     *
     * @return 消息列表
     */
    public List<V2NIMAIModelCallMessage> getMessages() {
        return messages;
    }

    /**
     * 获取过滤后的消息列表
     * <p>
     * 去掉为 null 或需被过滤的消息
     *
     * @return 过滤后的消息列表
     */
    public List<V2NIMAIModelCallMessage> getFilteredMessages() {
        // A null or empty list is returned unchanged rather than copied. Callers may therefore
        // receive null, or the same empty list instance.
        if (messages == null || messages.isEmpty()) {
            return messages;
        }
        // The list is rebuilt so that null entries and entries for which shouldBeFiltered() is
        // true are left out. The original list is not modified.
        List<V2NIMAIModelCallMessage> filteredMessages = new ArrayList<>();
        for (V2NIMAIModelCallMessage message : messages) {
            if (message != null && !message.shouldBeFiltered()) {
                filteredMessages.add(message);
            }
        }
        return filteredMessages;
    }

    /**
     * 设置消息列表（上下文）
     *
     * @param messages 消息列表
     */
    public void setMessages(List<V2NIMAIModelCallMessage> messages) {
        this.messages = messages;
    }

    /**
     * 获取 Prompt 变量
     *
     * @return Prompt 变量
     */
    public String getPromptVariables() {
        return promptVariables;
    }

    /**
     * 设置 Prompt 变量
     *
     * @param promptVariables Prompt 变量
     */
    public void setPromptVariables(String promptVariables) {
        this.promptVariables = promptVariables;
    }

    /**
     * 获取模型参数
     *
     * @return 模型参数
     */
    public V2NIMAIModelConfigParams getModelConfigParams() {
        return modelConfigParams;
    }

    /**
     * 设置模型参数
     *
     * @param modelConfigParams 模型参数
     */
    public void setModelConfigParams(V2NIMAIModelConfigParams modelConfigParams) {
        this.modelConfigParams = modelConfigParams;
    }

    /**
     * 是否以 stream 方式输出
     *
     * @return true 表示流式输出，false 表示非流式输出
     */
    public boolean isAIStream() {
        return aiStream;
    }

    /**
     * 设置是否以 stream 方式输出
     *
     * @param aiStream true 表示流式输出，false 表示非流式输出
     */
    public void setAIStream(boolean aiStream) {
        this.aiStream = aiStream;
    }

    /**
     * 判断参数是否有效
     *
     * @return true 表示参数有效，false 表示参数无效
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(accountId)) {
            Logger.error(TAG, "accountId is empty");
            return false;
        }
        // content is optional: a null content passes, and only a non-null content is validated.
        if (content != null && !content.isValid()) {
            Logger.error(TAG, "content is invalid");
            return false;
        }
        if (messages != null && !messages.isEmpty()) {
            for (V2NIMAIModelCallMessage message : messages) {
                // Null messages and messages that will be filtered out are skipped, so only
                // messages that would actually be sent can make the params invalid.
                if (message != null && !message.shouldBeFiltered() && !message.isValid()) {
                    Logger.error(TAG, "message is invalid");
                    return false;
                }
            }
        }

        // promptVariables is optional. When present, it must pass IdGenerator.isJson, so an empty
        // string is judged by that check.
        if (promptVariables != null && !IdGenerator.isJson(promptVariables)) {
            Logger.error(TAG, "promptVariables is invalid");
            return false;
        }
        return true;
    }

    /**
     * 获取无效原因提示信息
     *
     * @return 无效原因提示信息，如果没有问题则返回 null
     */
    public String getInvalidMsg() {
        // These checks follow the same order as isValid(), so the first failure reported here
        // matches the one isValid() logs.
        if (TextUtils.isEmpty(accountId)) {
            return "accountId is empty";
        }

        if (content != null && !content.isValid()) {
            return "content is invalid";
        }

        if (messages != null && !messages.isEmpty()) {
            for (V2NIMAIModelCallMessage message : messages) {
                // Skips the same null and filtered messages as isValid(). The message's own reason
                // is returned with a "message." prefix.
                if (message != null && !message.shouldBeFiltered()) {
                    String messageInvalidMsg = message.getInvalidMsg();
                    if (messageInvalidMsg != null) {
                        return "message." + messageInvalidMsg;
                    }
                }
            }
        }

        if (promptVariables != null && !IdGenerator.isJson(promptVariables)) {
            return "promptVariables is not json";
        }

        // null means every check passed, consistent with isValid() returning true.
        return null;
    }

    /**
     * 消息配置参数建造者，用于构建 {@link V2NIMMessageAIConfigParams} 实例
     */
    public static class Builder {
        /**
         * 接收方（AI 账号）ID
         */
        private String accountId;

        /**
         * 消息内容
         */
        private V2NIMAIModelCallContent content;

        /**
         * 消息列表（上下文）
         */
        private List<V2NIMAIModelCallMessage> messages;

        /**
         * Prompt 变量
         */
        private String promptVariables;

        /**
         * 模型参数
         */
        private V2NIMAIModelConfigParams modelConfigParams;

        /**
         * 是否以 stream 方式输出
         */
        private boolean aiStream = false;

        /**
         * 设置接收方（AI 账号）ID
         *
         * @param accountId AI 账号 ID
         * @return Builder 实例
         */
        public Builder accountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /**
         * 设置消息内容
         *
         * @param content 消息内容
         * @return Builder 实例
         */
        public Builder content(V2NIMAIModelCallContent content) {
            this.content = content;
            return this;
        }

        /**
         * 设置消息列表（上下文）
         *
         * @param messages 消息列表
         * @return Builder 实例
         */
        public Builder messages(List<V2NIMAIModelCallMessage> messages) {
            this.messages = messages;
            return this;
        }

        /**
         * 设置 Prompt 变量
         *
         * @param promptVariables Prompt 变量
         * @return Builder 实例
         */
        public Builder promptVariables(String promptVariables) {
            this.promptVariables = promptVariables;
            return this;
        }

        /**
         * 设置模型参数
         *
         * @param modelConfigParams 模型参数
         * @return Builder 实例
         */
        public Builder modelConfigParams(V2NIMAIModelConfigParams modelConfigParams) {
            this.modelConfigParams = modelConfigParams;
            return this;
        }

        /**
         * 设置是否以 stream 方式输出
         *
         * @param aiStream true 表示流式输出，false 表示非流式输出
         * @return Builder 实例
         */
        public Builder aiStream(boolean aiStream) {
            this.aiStream = aiStream;
            return this;
        }

        /**
         * 构建 {@link V2NIMMessageAIConfigParams} 实例
         *
         * @return {@link V2NIMMessageAIConfigParams} 实例
         */
        public V2NIMMessageAIConfigParams build() {
            // The accountId is passed to the constructor because that field is final and has no
            // setter. The other fields are copied by reference with no validation.
            V2NIMMessageAIConfigParams params = new V2NIMMessageAIConfigParams(this.accountId);
            params.setContent(this.content);
            params.setMessages(this.messages);
            params.setPromptVariables(this.promptVariables);
            params.setModelConfigParams(this.modelConfigParams);
            params.setAIStream(this.aiStream);
            return params;
        }
    }
}
