package com.netease.nimlib.sdk.v2.ai.params;

import java.io.Serializable;

/**
 * 请求 AI 模型时覆盖的模型参数
 */
public class V2NIMAIModelConfigParams implements Serializable {
}
