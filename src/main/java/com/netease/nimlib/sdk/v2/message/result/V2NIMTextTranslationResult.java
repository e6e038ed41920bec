/*
 * Read-only translated text with its source and target languages.
 */
package com.netease.nimlib.sdk.v2.message.result;

/**
 * 文本翻译结果
 */
public interface V2NIMTextTranslationResult {

    String getTranslatedText();

    String getSourceLanguage();

    String getTargetLanguage();
}
