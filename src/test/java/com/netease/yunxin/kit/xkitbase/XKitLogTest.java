/*
 * Initializes XKitLog at info level with file name test, writes lines at several levels plus one
 * long info message, and reads test.log back from the app's xkit_log folder. The first line
 * reports the log path, the debug line is dropped as below the level, and the eApi line is written
 * at error level marked API.
 */
package com.netease.yunxin.kit.xkitbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XKitLogTest {

  @Test
  public void linesAtAndAboveTheLevelReachTheFileSplitWhenLong() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    XKitLog.init(app, XKitLog.LEVEL_INFO, "test");
    XKitLog.d("Tag", "debug line");
    XKitLog.w("Tag", "warn line");
    XKitLog.eApi("Tag", "api line");
    XKitLog.i("Tag", "a".repeat(9000) + "\nb");

    List<String> lines = Files.readAllLines(new File(app.getExternalFilesDir("xkit_log"), "test.log").toPath());
    assertTrue(lines.get(0).contains(" I/INIT_XKITLOG: []["));
    assertTrue(lines.get(0).endsWith("Default log path is " + app.getExternalFilesDir("xkit_log").getAbsolutePath()));
    assertFalse(String.join("\n", lines).contains("debug line"));
    assertTrue(lines.get(1).contains(" W/Tag: []["));
    assertTrue(lines.get(1).endsWith("] warn line"));
    assertTrue(lines.get(2).contains(" E/Tag: [][API]["));
    List<Integer> pieces = lines.subList(3, lines.size()).stream()
        .map(line -> line.substring(line.lastIndexOf(' ') + 1).length()).collect(Collectors.toList());
    assertEquals(List.of(4000, 4000, 1000, 1), pieces);
  }
}
