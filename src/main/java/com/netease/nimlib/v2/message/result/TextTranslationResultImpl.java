/*
 * Immutable holder for a text translation: the translated text plus the source and target language
 * codes. The static fromPacket factory reads these three values from a response PropertyBundle by
 * numeric tag and wraps them in a new instance. toString renders all three for logging.
 */
package com.netease.nimlib.v2.message.result;

import com.netease.nimlib.push.packet.property.PropertyBundle;
import com.netease.nimlib.sdk.v2.message.result.V2NIMTextTranslationResult;

/**
 * 文本翻译结果实现类
 */
public class TextTranslationResultImpl implements V2NIMTextTranslationResult {
    private final String translatedText;
    private final String sourceLanguage;
    private final String targetLanguage;

    public TextTranslationResultImpl(String translatedText, String sourceLanguage, String targetLanguage) {
        this.translatedText = translatedText;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public String getTranslatedText() {
        return translatedText;
    }

    @Override
    public String getSourceLanguage() {
        return sourceLanguage;
    }

    @Override
    public String getTargetLanguage() {
        return targetLanguage;
    }

    @Override
    public String toString() {
        return "V2NIMTextTranslationResultImpl{" +
                "translatedText='" + translatedText + '\'' +
                ", sourceLanguage='" + sourceLanguage + '\'' +
                ", targetLanguage='" + targetLanguage + '\'' +
                '}';
    }

    /**
     * 从packet的rsp结构中解析翻译结果
     * @param rsp 响应数据包
     * @return 翻译结果
     */
    public static V2NIMTextTranslationResult fromPacket(PropertyBundle rsp) {
        // A null response yields a null result rather than an instance with empty fields, so
        // callers have to check the return value for null.
        if (rsp == null) {
            return null;
        }
        
        // field 1: String translatedText
        // field 2: String sourceLanguageCode  
        // field 3: String targetLanguageCode
        String translatedText = rsp.getString(1);
        String sourceLanguage = rsp.getString(2);
        String targetLanguage = rsp.getString(3);
        
        // Tag values go in unchanged; nothing checks that a tag was present or that the source and
        // target codes differ.
        return new TextTranslationResultImpl(translatedText, sourceLanguage, targetLanguage);
    }
}
