/*
 * Single-method generic interface; T is the type of result passed to onSuccess.
 */
package com.netease.nimlib.sdk.v2;

/**
 * 成功回调
 */
public interface V2NIMSuccessCallback<T> {

    void onSuccess(T result);
}
