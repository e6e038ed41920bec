/*
 * Immutable name and URL of one retrieved source cited by a model answer. toString prints both
 * fields for logging.
 */
package com.netease.nimlib.sdk.ai.model;

/**
 * 模型回答引用的检索资料
 */
public class NIMAIRAGInfo {

    private final String name;

    private final String url;

    public NIMAIRAGInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "NIMAIRAGInfo{name='" + name + "', url='" + url + "'}";
    }
}
