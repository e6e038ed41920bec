/*
 * Immutable storage scene name; DEFAULT_IM is one shared instance. equals is not overridden, so
 * compare scenes by getSceneName rather than by reference.
 */
package com.netease.nimlib.sdk.v2.storage;

/**
 * 文件存储场景
 */
public class V2NIMStorageSceneConfig {

    /**
     * IM 默认场景
     */
    public static final V2NIMStorageSceneConfig DEFAULT_IM = new V2NIMStorageSceneConfig("nim_default_im");

    private final String sceneName;

    public V2NIMStorageSceneConfig(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneName() {
        return sceneName;
    }
}
