/*
 * Checks QuickConnectUtils' host resolution and IP-family checks under Robolectric. With
 * dual-stack racing on, a result carries a pair of address lists, and the test expects a loopback
 * address never to become the picked first address. With racing off, the socket address is
 * resolved on its own and loopback is accepted.
 */
package com.netease.nimlib.v2.network.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.abtest.ABTestConfigHelper;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickConnectUtilsTest {

  @Before
  public void start() {
    SdkContext.init(RuntimeEnvironment.getApplication(), null);
  }

  @Test
  public void localhostResolvesToLoopbackOnlyWhichIsNeverPicked() {
    QuickConnectUtils.DnsResult result = QuickConnectUtils.resolveWithTimeout("localhost", 8080, 5, TimeUnit.SECONDS);
    assertNull(result.getResolvedFirstAddress());
    assertTrue(result.getResolvedDualStackAddress().first.isEmpty());
    // The loopback address shows up only in the second list of the pair, while the first list and
    // the picked address stay empty.
    assertTrue(result.getResolvedDualStackAddress().second.contains("127.0.0.1"));
  }

  @Test
  public void literalsArePickedByFamily() {
    QuickConnectUtils.DnsResult v4 = QuickConnectUtils.resolveAddress("10.1.2.3", 443);
    assertEquals(new InetSocketAddress("10.1.2.3", 443), v4.getResolvedFirstAddress());
    assertEquals(List.of("10.1.2.3"), v4.getResolvedDualStackAddress().first);
    QuickConnectUtils.DnsResult v6 = QuickConnectUtils.resolveAddress("2001:db8::1", 443);
    // IPv6 literals come back in Java's uncompressed text form, so "2001:db8::1" is listed as
    // "2001:db8:0:0:0:0:0:1".
    assertEquals(List.of("2001:db8:0:0:0:0:0:1"), v6.getResolvedDualStackAddress().first);
    // An empty host yields no picked address rather than an exception.
    assertNull(QuickConnectUtils.resolveAddress("", 443).getResolvedFirstAddress());
  }

  @Test
  public void withoutRacingTheSocketAddressResolvesItself() {
    // With racing off, the result has no dual-stack pair at all.
    ABTestConfigHelper.setDualStackRacingEnabled(false);
    QuickConnectUtils.DnsResult result = QuickConnectUtils.resolveWithTimeout("localhost", 8080, 5, TimeUnit.SECONDS);
    assertNull(result.getResolvedDualStackAddress());
    assertTrue(result.getResolvedFirstAddress().getAddress().isLoopbackAddress());
  }

  @Test
  public void addressFamiliesAreChecked() {
    assertTrue(QuickConnectUtils.isIpV4Ip("192.168.0.1"));
    assertFalse(QuickConnectUtils.isIpV4Ip("::1"));
    assertTrue(QuickConnectUtils.isIpV6Ip("::1"));
    // An unclosed bracket makes the text fail the IPv6 check.
    assertFalse(QuickConnectUtils.isIpV6Ip("[::1"));
  }
}
