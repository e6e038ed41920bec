/*
 * Checks that the version provider reports the IM build version and the name NERtc.version()
 * returns, and that NEVersionInfo prints version 3.8.0 beside that IM version.
 */
package com.netease.yunxin.kit.xkitbase.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.BuildConfig;
import com.netease.yunxin.kit.call.p2p.model.NEVersionInfo;

import org.junit.Test;

public class VersionsTest {

  @Test
  public void imVersionIsTheBuildVersion() {
    assertEquals(BuildConfig.VERSION_NAME, SDKVersionsProvider.INSTANCE.getIMVersion());
    assertEquals("stand-in", SDKVersionsProvider.INSTANCE.getRTCVersion());
    assertTrue(new NEVersionInfo().toString().contains("version='3.8.0', imVersion='" + BuildConfig.VERSION_NAME + "'"));
  }
}
