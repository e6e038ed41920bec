/*
 * Checks the static A/B test settings helper against a real SDK context running under Robolectric.
 * Each test reads a default, writes through a setter, then reads back the value the helper
 * actually kept, which is often not the one written. The before method seeds the multipart
 * threshold from the SDK options. The after method clears the plugin handler, so a handler
 * installed by one test cannot satisfy another test's plugin-dependent check.
 */
package com.netease.nimlib.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.biz.LocalConfig;
import com.netease.nimlib.plugin.PluginHandler;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.sdk.SDKOptions;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ABTestConfigHelperTest {

  @Before
  public void start() {
    SDKOptions options = new SDKOptions();
    // The value 8 is what getFcsMultipartUploadThresholdInMB reports before any write, so this
    // line and the assertion in settingsReadTheirDefaultsAndReplaceInvalidValues must change
    // together.
    options.multipartUploadThresholdInMB = 8;
    SdkContext.init(RuntimeEnvironment.getApplication(), options);
  }

  @After
  public void dropPlugin() {
    // fcsNextNeedsAPluginHandler installs a handler; without this reset, later tests would see
    // FCS-next as available.
    PluginManager.getInstance().setPluginHandler(null);
  }

  @Test
  public void settingsReadTheirDefaultsAndReplaceInvalidValues() {
    assertEquals(14400, ABTestConfigHelper.getQuickLinkReuseTtl());
    // Writing 90,000 leaves the default of 14400 in place, so an out-of-range write does not
    // replace the stored value, while the 60 on the next write is kept.
    ABTestConfigHelper.setQuickLinkReuseTtl(90_000);
    assertEquals(14400, ABTestConfigHelper.getQuickLinkReuseTtl());
    ABTestConfigHelper.setQuickLinkReuseTtl(60);
    assertEquals(60, ABTestConfigHelper.getQuickLinkReuseTtl());

    assertEquals(15, ABTestConfigHelper.getQuickLinkTimeout());
    assertEquals(10_000L, ABTestConfigHelper.getWebSocketProbeDelayMax());
    assertEquals(5_000L, ABTestConfigHelper.getLinkNextConnectTimeout());

    assertEquals(8, ABTestConfigHelper.getFcsMultipartUploadThresholdInMB());
    // After 6000 the getter reports 5, not the 8 that came from the options. A rejected write
    // therefore falls back to a fixed value rather than to the configured one, and the write of 3
    // below gives the same 5.
    ABTestConfigHelper.setFcsMultipartUploadThresholdInMB(6000);
    assertEquals(5, ABTestConfigHelper.getFcsMultipartUploadThresholdInMB());
    ABTestConfigHelper.setFcsMultipartUploadThresholdInMB(3);
    assertEquals(5, ABTestConfigHelper.getFcsMultipartUploadThresholdInMB());

    // The written value is not what is read back: 20,000 reads as 1000 and 80 reads as 120.
    ABTestConfigHelper.setDownloadPenaltyDelayMax(20_000);
    assertEquals(1000, ABTestConfigHelper.getDownloadPenaltyDelayMax());
    ABTestConfigHelper.setDualStackRacingDelay(80);
    assertEquals(120L, ABTestConfigHelper.getDualStackRacingDelay());
  }

  @Test
  public void networkTraceValuesAreCheckedOnWrite() {
    // A ping count of 7 is not kept and reads back as 1, while a max hop of 64 is kept as written.
    ABTestConfigHelper.setNetworkTracePingCount(7);
    assertEquals(1, ABTestConfigHelper.getNetworkTracePingCount());
    ABTestConfigHelper.setNetworkTraceMaxHop(64);
    assertEquals(64, ABTestConfigHelper.getNetworkTraceMaxHop());
    // The default time zone is global to the JVM, so it is saved here and restored in the finally
    // block to keep it from leaking into other tests.
    TimeZone zone = TimeZone.getDefault();
    try {
      TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
      // An empty IP is replaced by a default that depends on the time zone: one address with the
      // Shanghai zone, and another with the Paris zone, read through getDefaultPingIp.
      ABTestConfigHelper.setNetworkTracePingIp("");
      assertEquals("223.5.5.5", ABTestConfigHelper.getNetworkTracePingIp());
      TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
      assertEquals("8.8.8.8", ABTestConfigHelper.getDefaultPingIp());
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void linkTypeBitsSelectWebSocketWhileQuicIsNotLoaded() {
    assertTrue(ABTestConfigHelper.isWebSocketLinkEnabled());
    // Turning on the Android probe has no visible effect while the link type is at its default, so
    // the getter still reports false.
    ABTestConfigHelper.setWebSocketProbeAndroidEnabled(true);
    assertFalse(ABTestConfigHelper.isWebSocketProbeAndroidEnabled());
    // With 0x3, WebSocket stays on and QUIC stays off. With 0x2, which lacks the low bit,
    // WebSocket turns off and the probe flag written earlier becomes visible.
    ABTestConfigHelper.setLinkNextType(0x3);
    assertTrue(ABTestConfigHelper.isWebSocketLinkEnabled());
    assertFalse(ABTestConfigHelper.isQuicLinkEnabled());
    ABTestConfigHelper.setLinkNextType(0x2);
    assertFalse(ABTestConfigHelper.isWebSocketLinkEnabled());
    assertTrue(ABTestConfigHelper.isWebSocketProbeAndroidEnabled());
  }

  @Test
  public void fcsNextNeedsAPluginHandler() {
    // The stored switch alone is not enough: isFcsNextEnabled stays false until a plugin handler
    // exists. An empty anonymous handler is enough to flip it.
    ABTestConfigHelper.setFcsNextEnabled(true);
    assertFalse(ABTestConfigHelper.isFcsNextEnabled());
    PluginManager.getInstance().setPluginHandler(new PluginHandler() {});
    assertTrue(ABTestConfigHelper.isFcsNextEnabled());
  }

  @Test
  public void dualStackRacingFollowsItsSwitchAndFallback() {
    assertTrue(ABTestConfigHelper.isDualStackRacingEnabled());
    ABTestConfigHelper.setDualStackRacingEnabled(false);
    assertFalse(ABTestConfigHelper.isDualStackRacingEnabled());
    ABTestConfigHelper.setDualStackRacingEnabled(true);
    assertTrue(ABTestConfigHelper.isDualStackRacingEnabled());
    // The fallback flag overrides the racing switch, so racing reads as disabled even though the
    // switch was just set to true.
    ABTestConfigHelper.setDualStackRacingFallback(true);
    assertFalse(ABTestConfigHelper.isDualStackRacingEnabled());
  }

  @Test
  public void heartbeatTermIsMirroredToTheLocalConfigFile() {
    // Heartbeat term is off by default, and setting a value turns it on.
    assertFalse(ABTestConfigHelper.isHeartbeatTermEnabled());
    ABTestConfigHelper.setHeartbeatTermValue(30_000L);
    assertEquals(30_000L, ABTestConfigHelper.getHeartbeatTermInterval());
    assertTrue(ABTestConfigHelper.isHeartbeatTermEnabled());
    // Both the interval and the enabled flag are written to the global local config group. The
    // reads use 0 and false as defaults, so a key that was never written fails these assertions.
    assertEquals(30_000L, LocalConfig.getLong("NIMSDK_GLOBAL_CONFIG", "K_AOS_HEART_BEAT_TERM_INTERVAL", 0L));
    assertTrue(LocalConfig.getBoolean("NIMSDK_GLOBAL_CONFIG", "K_AOS_HEART_BEAT_TERM_ENABLED", false));
  }
}
