/*
 * Holds shared precondition checks for V2 services, built on ServiceImplBase's transaction and
 * replyError. There are two styles. checkV2Mode, checkLoggedIn and checkConversationReady reply an
 * error on the current transaction themselves. createV2ModeError and getV2ModeOrLoginError only
 * build and return a V2NIMError, and return null when the call may proceed.
 */
package com.netease.nimlib.v2.migrate;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.invoke.ServiceImplBase;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.v2.error.V2NIMErrorImpl;

public abstract class V2ServiceBase extends ServiceImplBase {

    private static final String FRAGMENT_TAG = "V2ServiceRemoteImpl";

    /**
     * Returns true in V2 mode; otherwise it logs, replies MISUSE on the current transaction and
     * returns false, so the caller only needs to return.
     */
    protected boolean checkV2Mode(String api, String method) {
        if (SdkContext.isV2Mode()) {
            return true;
        } else {
            String error = api + " " + method + " can only call in V2 model";
            Logger.f(FRAGMENT_TAG, error);
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_MISUSE.getCode(), error).reply();
            return false;
        }
    }

    /**
     * Performs the same mode check without replying; null means V2 mode is active.
     */
    protected V2NIMError createV2ModeError(String api, String method) {
        if (SdkContext.isV2Mode()) {
            return null;
        } else {
            String error = api + " " + method + " can only call in V2 model";
            Logger.f(FRAGMENT_TAG, error);
            return new V2NIMErrorImpl(V2NIMErrorCode.V2NIM_ERROR_CODE_MISUSE.getCode(), error);
        }
    }

    /**
     * Returns true when the caller must stop, with the error already replied. It checks V2 mode,
     * then the cloud-conversation option, then the conversation cache's readiness, and returns
     * false only when all three pass.
     */
    protected boolean checkConversationReady(String method) {
        String fragmentTag = "V2ServiceRemoteImpl";
        if (!checkV2Mode(fragmentTag, method)) {
            Logger.f(fragmentTag, method + " checkV2ModeValid failed");
            return true;
        } else if (!SdkContext.isEnableV2CloudConversation()) {
            Logger.f(fragmentTag, method + " enableV2CloudConversation not enable");
            replyError(V2NIMErrorCode.V2NIM_ERROR_CODE_MISUSE.getCode(), "enableV2CloudConversation not enable");
            return true;
        } else if (!com.netease.nimlib.v2.conversation.cache.ConversationCache.getInstance().isDataReady()) {
            Logger.f(fragmentTag, method + " isDataReady failed");
            replyError(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE.getCode(), "data not ready");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when in V2 mode and an account is present; the login check runs only after
     * the V2 mode check passes.
     */
    protected boolean checkLoggedIn(String method) {
        String fragmentTag = "V2ServiceRemoteImpl";
        if (!checkV2Mode(fragmentTag, method)) {
            Logger.f(fragmentTag, method + " checkV2ModeValid failed");
            return false;
        }
        if (AccountProvider.getAccount() == null) {
            Logger.f(fragmentTag, "perform failed, not login yet");
            replyError(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE.getCode(), "perform failed, not login yet");
            return false;
        }
        return true;
    }

    /**
     * Works like checkLoggedIn without replying: returns the first failing check's error, MISUSE
     * for mode or ILLEGAL_STATE for login, or null.
     */
    protected V2NIMError getV2ModeOrLoginError(String method) {
        V2NIMError error = createV2ModeError(FRAGMENT_TAG, method);
        if (error != null) {
            Logger.f(FRAGMENT_TAG, method + " checkV2ModeValid failed");
            return error;
        }
        if (AccountProvider.getAccount() == null) {
            Logger.f(FRAGMENT_TAG, "perform failed, not login yet");
            return new V2NIMErrorImpl(V2NIMErrorCode.V2NIM_ERROR_CODE_ILLEGAL_STATE.getCode(), "perform failed, not login yet");
        }
        return null;
    }
}
