/*
 * Checks that pass-through notify and response objects hide their bodies in toString unless the
 * global debug flag is on, and that a translation result is read from numbered packet properties.
 * The after method resets the static debug flag.
 */
package com.netease.nimlib.sdk.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.log.debug.DebugFlags;
import com.netease.nimlib.push.packet.property.PropertyBundle;
import com.netease.nimlib.sdk.v2.message.result.V2NIMTextTranslationResult;
import com.netease.nimlib.sdk.v2.passthrough.model.V2NIMProxyNotify;
import com.netease.nimlib.sdk.v2.passthrough.model.V2NIMProxyResponse;
import com.netease.nimlib.v2.message.result.TextTranslationResultImpl;

import org.junit.After;
import org.junit.Test;

public class PassThroughAndTranslationTest {

  @After
  public void debugOff() {
    DebugFlags.setDebug(false);
  }

  @Test
  public void passThroughBodiesAreMaskedUnlessDebugging() {
    // The bodies are the markers: they must be absent from the masked output, while the sender and
    // header stay visible.
    V2NIMProxyNotify notify = new V2NIMProxyNotify("alice", "{\"secret\":1}", 5);
    V2NIMProxyResponse response = new V2NIMProxyResponse("h: 1", "payload");
    assertFalse(notify.toString().contains("secret"));
    assertTrue(notify.toString().contains("fromAccountId='alice'"));
    assertFalse(response.toString().contains("payload"));
    assertTrue(response.toString().contains("header='h: 1'"));
    DebugFlags.setDebug(true);
    assertTrue(notify.toString().contains("body='{\"secret\":1}'"));
    assertTrue(response.toString().contains("body='payload'"));
  }

  @Test
  public void translationResultIsReadFromThePacketFields() {
    // Property 1 holds the translated text, 2 the source language and 3 the target language.
    V2NIMTextTranslationResult result = TextTranslationResultImpl.fromPacket(
        new PropertyBundle().put(1, "bonjour").put(2, "en").put(3, "fr"));
    assertEquals("bonjour", result.getTranslatedText());
    assertEquals("en", result.getSourceLanguage());
    assertEquals("fr", result.getTargetLanguage());
    // A null packet gives a null result rather than an empty one.
    assertNull(TextTranslationResultImpl.fromPacket(null));
  }
}
