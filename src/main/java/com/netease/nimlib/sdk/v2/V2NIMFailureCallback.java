/*
 * Single-method interface, so a failure handler can be a lambda that receives a V2NIMError.
 */
package com.netease.nimlib.sdk.v2;

/**
 * 失败回调
 */
public interface V2NIMFailureCallback {

    void onFailure(V2NIMError error);
}
