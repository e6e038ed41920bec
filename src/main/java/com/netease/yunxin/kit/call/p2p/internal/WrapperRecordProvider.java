/*
 * Turns call records sent by the call kit into CallOrderListener events: record call states 2 to 5
 * become canceled, reject, timeout and busy notifications for the record's account, and any other
 * state is ignored. The record's call type selects the signalling channel type, falling back to
 * audio.
 */
package com.netease.yunxin.kit.call.p2p.internal;

import com.netease.nimlib.sdk.v2.avsignalling.enums.V2NIMSignallingChannelType;
import com.netease.yunxin.kit.call.p2p.model.NERecord;
import com.netease.yunxin.kit.call.p2p.model.NERecordProvider;
import com.netease.yunxin.nertc.nertcvideocall.model.CallOrderListener;

class WrapperRecordProvider implements NERecordProvider{
    CallOrderListener callOrderListener;

    /**
     * The enable flag is handed to the listener once, here; with a null listener it is dropped and
     * onRecordSend does nothing.
     */
    public WrapperRecordProvider(boolean enable ,CallOrderListener callOrderListener){
        this.callOrderListener = callOrderListener;
        if (null != callOrderListener){
            this.callOrderListener.setEnable(enable);
        }
    }

    @Override
    public void onRecordSend(NERecord record) {
        if (null == callOrderListener){
            return ;
        }

        if (record.callState == 2) {
            // The last argument is 0 for every state.
            callOrderListener.onCanceled(getChannelTypeFromCallType(record.callType), record.accId, 0);
        } else if (record.callState == 3) {
            callOrderListener.onReject(getChannelTypeFromCallType(record.callType), record.accId, 0);
        } else if (record.callState == 4) {
            callOrderListener.onTimeout(getChannelTypeFromCallType(record.callType), record.accId, 0);
        } else if (record.callState == 5) {
            callOrderListener.onBusy(getChannelTypeFromCallType(record.callType), record.accId, 0);
        }
       }

    private V2NIMSignallingChannelType getChannelTypeFromCallType(int callType){
        V2NIMSignallingChannelType type = V2NIMSignallingChannelType.typeOfValue(callType);
        // typeOfValue gives null for a call type it does not know, so such records are reported on
        // the audio channel type.
        if (type == null){
            return V2NIMSignallingChannelType.V2NIM_SIGNALLING_CHANNEL_TYPE_AUDIO;
        }
        return type;
    }
}
