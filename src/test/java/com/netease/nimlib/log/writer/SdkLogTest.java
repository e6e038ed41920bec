/*
 * Drives the SDK logger end to end under Robolectric. Records land first in a mapped buffer file
 * and move into the main log on flush or when the app enters the foreground. A log that grows past
 * the size limit, or that dates from an earlier day, moves to a dated file. Cleanup at start
 * removes expired, stale and over-budget files. All tests share the nim/log folder under the app's
 * files directory, and because writing is asynchronous every file check polls through await.
 */
package com.netease.nimlib.log.writer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkLogTest {
  private static final long DAY = 24 * 3600 * 1000L;
  private final Application app = RuntimeEnvironment.getApplication();
  private final File dir = new File(app.getFilesDir(), "nim/log");
  private final File log = new File(dir, "nim_sdk.log");
  private final File buffer = new File(dir, "nim_sdk_mapped.log");

  /**
   * Polls up to 500 times at 10 ms each, about 5 seconds. The final assert re-checks the
   * condition, so a timeout fails the test instead of passing silently.
   */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  private static String read(File file) {
    try {
      // A missing file reads as an empty string, so the check at the end of
      // linesAtTheLevelReachTheLogFileOnFlush cannot tell a deleted buffer from an emptied one.
      return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Creates the folder if needed, because some tests run before SdkContext.init has made it.
   * setLength gives the file an exact size without writing any content, and the modification time
   * is set afterwards.
   */
  private static File file(File dir, String name, int size, long modified) throws IOException {
    dir.mkdirs();
    File file = new File(dir, name);
    try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
      out.setLength(size);
    }
    file.setLastModified(modified);
    return file;
  }

  private static String day(long time) {
    // Uses the same thread-local date format as the code under test, so the expected dated names
    // match whatever pattern that format uses.
    return LogDateFormats.dateFormatHolder.get().format(new java.util.Date(time));
  }

  @Test
  public void linesAtTheLevelReachTheLogFileOnFlush() throws Exception {
    SdkContext.init(app, new SDKOptions());
    // The detail line is below the default level and must never appear in the log, while the
    // 9000-character line checks truncation.
    Logger.detail("Test", "verbose line");
    Logger.d("Test", "debug line");
    Logger.d("Test", "long line " + "x".repeat(9000));
    Logger.e("Test", "error line", new IllegalStateException("cause"));
    // Before a flush the records exist only in the buffer; the main log does not yet contain them.
    await(() -> read(buffer).contains("cause"));
    assertFalse(read(log).contains("debug line"));

    Logger.flush();
    await(() -> read(log).contains("cause"));
    String text = read(log);
    // Each line carries the tag, a bracketed prefix, then "]/" and the message, and ends in CRLF.
    assertTrue(text.contains(": Test: [") && text.contains("]/debug line\r\n"));
    assertTrue(text.contains("]/error line\r\njava.lang.IllegalStateException: cause"));
    assertTrue(text.contains("x ... (truncated)\r\n"));
    assertFalse(text.contains("verbose line"));
    // After a flush the buffer is emptied and the main log holds the records.
    assertEquals("", read(buffer));
  }

  @Test
  public void returningToTheForegroundReopensTheLogFile() throws Exception {
    SdkContext.init(app, new SDKOptions());
    Logger.d("Test", "before foreground");
    await(() -> read(buffer).contains("before foreground"));

    // Starting an activity brings the app to the foreground. That flushes lines written earlier
    // into the log with a "U" marker, and lines written afterwards carry an "F" marker.
    Robolectric.buildActivity(Activity.class).setup();
    await(() -> read(log).contains("][U|") && read(log).contains("]/before foreground"));
    Logger.d("Test", "in foreground");
    Logger.flush();
    await(() -> read(log).contains("][F|") && read(log).contains("]/in foreground"));
  }

  @Test
  public void startMovesAnEarlierDaysLogToItsDatedFile() throws Exception {
    long yesterday = System.currentTimeMillis() - DAY;
    // The 10-byte log dated yesterday must be renamed on start to yesterday's dated name with
    // suffix 0, keeping its exact length.
    file(dir, "nim_sdk.log", 10, yesterday);
    SdkContext.init(app, new SDKOptions());
    File dated = new File(dir, day(yesterday) + ".nim_sdk.0");
    await(dated::exists);
    assertEquals(10, dated.length());
  }

  @Test
  public void aLogGrownPastTheFileSizeMovesToTodaysDatedFile() throws Exception {
    SDKOptions options = new SDKOptions();
    // The limit is 1 MB, and the log is then grown to one byte past it.
    options.maxLogFileSizeInMB = 1;
    SdkContext.init(app, options);
    Logger.d("Test", "before growing");
    Logger.flush();
    await(() -> read(log).contains("before growing"));
    try (RandomAccessFile out = new RandomAccessFile(log, "rw")) {
      out.setLength(1024 * 1024 + 1);
    }
    // The next write finds the log oversized and moves it whole to today's dated file. A new log
    // is then started, which receives the new line after a flush.
    Logger.d("Test", "after growing");
    File dated = new File(dir, day(System.currentTimeMillis()) + ".nim_sdk.0");
    await(dated::exists);
    assertEquals(1024 * 1024 + 1, dated.length());
    Logger.flush();
    await(() -> read(log).contains("after growing"));
  }

  @Test
  public void startCleansExpiredAndOversizedLogsButKeepsActiveOnes() throws Exception {
    long now = System.currentTimeMillis();
    int mb = 1024 * 1024;
    // The budget is 1 MB in total. The 2020 file is removed for its age, and the stale UI buffer
    // is removed as well. Yesterday's 600 KB file is removed to get under the budget, while
    // today's dated file and the active 1.5 MB log are kept even though the total remains over 1
    // MB.
    File expired = file(dir, "20200101.nim_sdk.0", 10, now);
    File older = file(dir, day(now - DAY) + ".nim_sdk.0", 600 * 1024, now);
    File today = file(dir, day(now) + ".nim_sdk.0", 600 * 1024, now);
    File staleBuffer = file(dir, "nim_sdk_ui_mapped.mlog", 3 * mb / 2, now);
    File active = file(dir, "nim_sdk.log", 3 * mb / 2, now);
    SDKOptions options = new SDKOptions();
    options.totalLogSizeInMB = 1;

    SdkContext.init(app, options);
    // Waiting for the last deletion is enough, because the assertions that follow all run after
    // it.
    await(() -> !older.exists());
    assertFalse(expired.exists());
    assertFalse(staleBuffer.exists());
    assertTrue(today.exists());
    assertTrue(active.exists());
  }

  @Test
  public void undatedSdkLogsAreCleanedBeforeDatedOnes() throws Exception {
    TimeZone zone = TimeZone.getDefault();
    // UTC makes an epoch-zero timestamp format as 19700101. The cached thread-local format is
    // removed so it is rebuilt with the new zone, and it is removed again in the finally block so
    // no other test sees a UTC format.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    LogDateFormats.dateFormatHolder.remove();
    try {
      File epochDay = file(dir, "19700101.nim_sdk.1", 10, 0);
      File push = file(dir, "nim_sdk_push.mlog", 10, 0);
      // With these limits, the undated push log is removed and the dated file from the epoch day
      // stays.
      LogCleaner.cleanLogs(dir, 15, 0, 10, Collections.emptySet());
      assertFalse(push.exists());
      assertTrue(epochDay.exists());
    } finally {
      TimeZone.setDefault(zone);
      LogDateFormats.dateFormatHolder.remove();
    }
  }

  @Test
  public void configIsNormalised() {
    // Zero or negative sizes and day counts become 1, and a ratio of 2 is capped at 1.
    LogConfig config = LogConfig.create(0, -3, 0, 2f, false);
    assertArrayEquals(new int[] {1, 1, 1}, new int[] {config.totalLogSizeInMB, config.maxLogFileSizeInMB, config.logRetentionDays});
    assertEquals(1f, config.logCleanupRatio, 0);
    // A NaN ratio becomes 0, null options give a 200 MB total budget, and the byte getters
    // multiply megabytes by 1024 twice, so 3 MB becomes 3,145,728 bytes.
    assertEquals(0f, LogConfig.create(5, 5, 5, Float.NaN, true).logCleanupRatio, 0);
    assertEquals(200L * 1024 * 1024, LogConfig.fromOptions(null).totalLogSizeBytes());
    assertEquals(3L * 1024 * 1024, LogConfig.create(1, 3, 1, 1, true).maxLogFileSizeBytes());
  }

  @Test
  public void directoryNamesAreSafe() {
    // A date suffix after "_" or "-" is dropped together with the extension, while a name made
    // only of digits stays. Both slash kinds are replaced with "_", and an empty name becomes
    // "sdk".
    assertEquals("app", LogFileNames.getSafeDirName("app_20240101.log"));
    assertEquals("app", LogFileNames.getSafeDirName("app-20240101"));
    assertEquals("12345678", LogFileNames.getSafeDirName("12345678"));
    assertEquals("a_b_c", LogFileNames.getSafeDirName("a/b\\c"));
    assertEquals("sdk", LogFileNames.getSafeDirName(""));
  }
}
