/*
 * Checks SystemInfoHelper's battery, CPU and memory readings under Robolectric. Each test calls
 * initial after ContextUtils has the app context, and release runs after every test. Battery
 * figures come from the BatteryManager shadow and a battery broadcast, and CPU rates are read
 * before and after a stretch of busy work.
 */
package com.netease.yunxin.lite.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.netease.lava.webrtc.ContextUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoHelperTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @After
  public void release() {
    SystemInfoHelper.release();
  }

  @Test
  public void batteryInfoComesFromTheBatteryBroadcast() {
    ContextUtils.initialize(app);
    SystemInfoHelper.initial();
    shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
    shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -300);
    app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("voltage", 3900)
        .putExtra("temperature", 250).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
    // Broadcast receivers run on the main looper, so it must be idled before the figures can be
    // read.
    shadowOf(Looper.getMainLooper()).idle();

    // The order is capacity, current, voltage, temperature and status, with charging expected as 1
    // rather than the framework's status value 2.
    assertArrayEquals(new int[] {80, -300, 3900, 250, 1}, SystemInfoHelper.getBatteryInfo());
  }

  @Test
  public void cpuAndMemoryFiguresAreRead() {
    // Makes Process.myPid() match the JVM that does the busy work below.
    ShadowProcess.setPid((int) ProcessHandle.current().pid());
    ContextUtils.initialize(app);
    SystemInfoHelper.initial();
    // Called once before the busy loop; only the call made after 400 ms of work is checked.
    SystemInfoHelper.getCpuRateNoSleep();
    long end = System.nanoTime() + 400_000_000L;
    double sink = 0;
    while (System.nanoTime() < end) {
      // Feeding sink and checking it later keeps the loop from being dropped as unused work.
      sink += Math.sqrt(sink + 1);
    }
    int[] rates = SystemInfoHelper.getCpuRateNoSleep();
    // The process and machine counters are sampled apart, so a process busy on every core can
    // read just over 100; only the machine share has that ceiling.
    assertTrue(sink > 0 && rates[0] > 0 && rates[1] > 0 && rates[1] <= 100);
    assertTrue(SystemInfoHelper.getTotalMemory() > 0);
    assertTrue(SystemInfoHelper.getAppMaxMemory() > 0);
    assertTrue(SystemInfoHelper.getFreeMemorySize() >= 0);
  }
}
