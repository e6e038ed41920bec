/*
 * Sends records for call states 1 to 6 through a WrapperRecordProvider built enabled with a
 * listener that logs each callback, then one record through a provider built disabled with a null
 * listener. The expected log starts with setEnable(true). Only states 2 to 5 are passed on, as
 * canceled, rejected, timeout and busy. Call type 2 maps to the video channel, while types 1 and 9
 * map to audio. The disabled provider adds nothing to the log and does not fail on its null
 * listener.
 */
package com.netease.yunxin.kit.call.p2p.internal;

import static org.junit.Assert.assertEquals;

import com.netease.nimlib.sdk.v2.avsignalling.enums.V2NIMSignallingChannelType;
import com.netease.yunxin.kit.call.p2p.model.NERecord;
import com.netease.yunxin.nertc.nertcvideocall.model.CallOrderListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WrapperRecordProviderTest {

  @Test
  public void callStatesTwoToFiveReachTheOrderListener() {
    List<String> orders = new ArrayList<>();
    CallOrderListener listener = new CallOrderListener() {
      public void setEnable(boolean enable) { orders.add("enable " + enable); }
      public void onCanceled(V2NIMSignallingChannelType type, String accountId, int duration) { orders.add("canceled " + type + " " + accountId); }
      public void onReject(V2NIMSignallingChannelType type, String accountId, int duration) { orders.add("rejected " + type + " " + accountId); }
      public void onTimeout(V2NIMSignallingChannelType type, String accountId, int duration) { orders.add("timeout " + type + " " + accountId); }
      public void onBusy(V2NIMSignallingChannelType type, String accountId, int duration) { orders.add("busy " + type + " " + accountId); }
    };
    WrapperRecordProvider provider = new WrapperRecordProvider(true, listener);
    for (int state = 1; state <= 6; state++) {
      provider.onRecordSend(new NERecord("bob", state == 3 ? 2 : state == 5 ? 9 : 1, state));
    }
    new WrapperRecordProvider(false, null).onRecordSend(new NERecord("bob", 1, 2));

    assertEquals(List.of("enable true",
        "canceled V2NIM_SIGNALLING_CHANNEL_TYPE_AUDIO bob",
        "rejected V2NIM_SIGNALLING_CHANNEL_TYPE_VIDEO bob",
        "timeout V2NIM_SIGNALLING_CHANNEL_TYPE_AUDIO bob",
        "busy V2NIM_SIGNALLING_CHANNEL_TYPE_AUDIO bob"), orders);
  }
}
