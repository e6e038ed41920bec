/*
 * Checks that Joiner.join puts the separator between items, writes a null item as null, and gives
 * an empty string for an empty or a null list.
 */
package com.netease.yunxin.artemis.Network.websocket.text;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class JoinerTest {

  @Test
  public void joinsItemsWithTheSeparator() {
    assertEquals("a, null, 3", Joiner.join(Arrays.asList("a", null, 3), ", "));
    assertEquals("", Joiner.join(Collections.emptyList(), ","));
    assertEquals("", Joiner.join(null, ","));
  }
}
