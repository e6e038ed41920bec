package com.netease.nimlib.sdk.v2.message.params;

import java.io.Serializable;

/**
 * 文本翻译参数。<br/>
 * <p>
 * 该类用于配置文本翻译的参数，包括待翻译文本、源语言和目标语言。<br/>
 */
public class V2NIMTextTranslateParams implements Serializable {

    /**
     * 待翻译文本
     */
    private String text;

    /**
     * 翻译前的自然语种码（源语言）
     */
    private String sourceLanguage;

    /**
     * 翻译后目标语种码（目标语言）
     */
    private String targetLanguage;

    /**
     * 默认源语言：空字符串
     */
    public static final String DEFAULT_SOURCE_LANGUAGE = "";

    /**
     * 无参构造函数
     */
    public V2NIMTextTranslateParams() {
        // Source language defaults to the empty string, while text and target language start as
        // null, so isValid() fails until both are set.
        this(null, DEFAULT_SOURCE_LANGUAGE, null);
    }

    /**
     * 构造函数
     * @param text 待翻译文本
     * @param sourceLanguage 翻译前的自然语种码
     * @param targetLanguage 翻译后目标语种码
     */
    public V2NIMTextTranslateParams(String text, String sourceLanguage, String targetLanguage) {
        this.text = text;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    /**
     * 获取待翻译文本
     * @return 待翻译文本
     */
    public String getText() {
        return text;
    }

    /**
     * 设置待翻译文本
     * @param text 待翻译文本
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 获取翻译前的自然语种码
     * @return 翻译前的自然语种码
     */
    public String getSourceLanguage() {
        return sourceLanguage;
    }

    /**
     * 设置翻译前的自然语种码
     * @param sourceLanguage 翻译前的自然语种码
     */
    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    /**
     * 获取翻译后目标语种码
     * @return 翻译后目标语种码
     */
    public String getTargetLanguage() {
        return targetLanguage;
    }

    /**
     * 设置翻译后目标语种码
     * @param targetLanguage 翻译后目标语种码
     */
    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    @Override
    public String toString() {
        return "V2NIMTextTranslateParams{" +
                "text='" + text + '\'' +
                ", sourceLanguage='" + sourceLanguage + '\'' +
                ", targetLanguage='" + targetLanguage + '\'' +
                '}';
    }

    public boolean isValid() {
        // Text must be non-null and non-empty. A string of only whitespace still passes.
        if (text == null || text.isEmpty()) {
            return false;
        }
        // Target language must be present, but it is only checked for emptiness, not format.
        if (targetLanguage == null || targetLanguage.isEmpty()) {
            return false;
        }
        // Empty sourceLanguage is allowed
        return true;
    }

    /**
     * 文本翻译参数建造者，用于构建 {@link V2NIMTextTranslateParams} 实例
     */
    public static final class V2NIMTextTranslateParamsBuilder {
        /**
         * 翻译前的自然语种码，默认为 DEFAULT_SOURCE_LANGUAGE
         */
        private String sourceLanguage = DEFAULT_SOURCE_LANGUAGE;

        /**
         * 翻译后目标语种码
         */
        private final String targetLanguage;

        /**
         * 待翻译文本
         */
        private final String text;

        /**
         * text and targetLanguage are required and fixed when the builder is created; only the
         * source language can be changed afterwards.
         */
        private V2NIMTextTranslateParamsBuilder(String text, String targetLanguage) {
            this.text = text;
            this.targetLanguage = targetLanguage;
        }

        /**
         * 创建 Builder 实例
         *
         * @param text 待翻译文本
         * @param targetLanguage 翻译后目标语种码
         * @return Builder 实例
         */
        public static V2NIMTextTranslateParamsBuilder builder(String text, String targetLanguage) {
            return new V2NIMTextTranslateParamsBuilder(text, targetLanguage);
        }

        /**
         * 设置翻译前的自然语种码
         * @param sourceLanguage 翻译前的自然语种码
         * @return Builder 实例
         */
        public V2NIMTextTranslateParamsBuilder withSourceLanguage(String sourceLanguage) {
            // This can set the source language to null. isValid() does not check sourceLanguage,
            // so null passes as well.
            this.sourceLanguage = sourceLanguage;
            return this;
        }

        /**
         * 构建 {@link V2NIMTextTranslateParams} 实例
         * @return {@link V2NIMTextTranslateParams} 实例
         */
        public V2NIMTextTranslateParams build() {
            // Nothing is validated here; callers should use isValid() on the result.
            return new V2NIMTextTranslateParams(text, sourceLanguage, targetLanguage);
        }
    }
}
