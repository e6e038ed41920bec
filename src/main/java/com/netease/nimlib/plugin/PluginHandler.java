package com.netease.nimlib.plugin;

/**
 * 插件处理器，由加载的插件注册到 PluginManager
 */
public interface PluginHandler {
}
