/*
 * Pins LogFormatter's time and record output against SimpleDateFormat with the same pattern and
 * the JVM default zone, and fixes the CRLF record layout with any stack trace appended.
 */
package com.netease.nimlib.log.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFormatterTest {

  @Test
  public void timesInOneSecondRewriteOnlyTheMilliseconds() {
    // The base value ends in three zeros, so it falls on a second boundary: +5 and +987 stay
    // within that second, while +1042 moves into the next one. This checks that a cached second is
    // not reused across the boundary.
    long second = 1_700_000_000_000L;
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS zzz", Locale.ENGLISH);
    assertEquals(format.format(new Date(second + 5)), LogFormatter.formatTime(second + 5));
    assertEquals(format.format(new Date(second + 987)), LogFormatter.formatTime(second + 987));
    assertEquals(format.format(new Date(second + 1042)), LogFormatter.formatTime(second + 1042));
  }

  @Test
  public void recordsEndInCrLfWithTheirStackTrace() {
    // The second argument is printed first, giving "T: tag: hello", and each record ends in CRLF.
    assertEquals("T: tag: hello\r\n", LogFormatter.formatRecord("tag", "T", "hello", null));
    String withError = LogFormatter.formatRecord("tag", "T", "failed", new IllegalStateException("boom"));
    // Only the record line ends in CRLF; the stack trace that follows keeps the LF line breaks and
    // tab-indented frames.
    assertTrue(withError.startsWith("T: tag: failed\r\njava.lang.IllegalStateException: boom\n\tat "));
    // For this exception the test expects the header line alone, with no "at" frames and no line
    // ending.
    assertEquals("java.net.UnknownHostException: nowhere",
        LogFormatter.stackTraceOf(new UnknownHostException("nowhere")));
  }
}
