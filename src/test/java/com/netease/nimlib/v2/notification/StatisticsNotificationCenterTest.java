/*
 * Checks that StatisticsNotificationCenter delivers LBS request records and connect records to
 * listeners on the main looper, and only while statistics are enabled in the SDK options. start()
 * initializes SdkContext with the chosen flag and then registers the listener, so the option is in
 * place before any notify call.
 */
package com.netease.nimlib.v2.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.v2.statistics.V2NIMStatisticsListener;
import com.netease.nimlib.sdk.v2.statistics.model.V2NIMLinkAddress;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsNotificationCenterTest {
  /**
   * Holds both record kinds in arrival order: strings from LBS requests and V2NIMLinkAddress
   * objects from connect records.
   */
  private final List<Object> records = new ArrayList<>();
  private final V2NIMStatisticsListener listener = new V2NIMStatisticsListener() {
    @Override
    public void onLbsSingleRequestRecord(String record) {
      records.add(record);
    }

    @Override
    public void onConnectRecord(V2NIMLinkAddress address) {
      records.add(address);
    }
  };

  @After
  public void remove() {
    StatisticsNotificationCenter.removeListener(listener);
  }

  private void start(boolean statistics) {
    SDKOptions options = new SDKOptions();
    options.statisticsEnabled = statistics;
    SdkContext.init(RuntimeEnvironment.getApplication(), options);
    StatisticsNotificationCenter.addListener(listener);
  }

  @Test
  public void recordsReachListenersOnTheMainThread() {
    start(true);
    StatisticsNotificationCenter.notifyLbsSingleRequestRecord("lbs record");
    StatisticsNotificationCenter.notifyConnectRecord(new LbsLink("2001:db8::1", 443, "websocket", true, false, true));
    // A null connect record is dropped, which is why only two records arrive.
    StatisticsNotificationCenter.notifyConnectRecord(null);
    assertTrue(records.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(2, records.size());
    assertEquals("lbs record", records.get(0));
    V2NIMLinkAddress address = (V2NIMLinkAddress) records.get(1);
    assertEquals("2001:db8::1", address.getIp());
    assertEquals(443, address.getPort());
    assertTrue(address.isIpv6());
    assertFalse(address.isMultiConnect());
    assertTrue(address.isQuickConnect());
    assertEquals("websocket://[2001:db8::1]:443", address.getLink());
    assertEquals("websocket", address.getLinkType());
  }

  @Test
  public void nothingIsDeliveredWhileStatisticsAreOffOrAfterRemoval() {
    start(false);
    StatisticsNotificationCenter.notifyLbsSingleRequestRecord("off");
    // The listener is added here a second time, yet one removal is enough for nothing to arrive,
    // and the record sent while statistics were off is not delivered either.
    start(true);
    StatisticsNotificationCenter.removeListener(listener);
    StatisticsNotificationCenter.notifyLbsSingleRequestRecord("removed");
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(records.isEmpty());
  }
}
