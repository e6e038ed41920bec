/*
 * Checks that the AI model call results hide model output in toString unless the global debug flag
 * is on, while RAG info and status stay visible. The after method turns debug off again, because
 * the flag is static and would otherwise carry over to the next test.
 */
package com.netease.nimlib.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.ai.result.ModelCallResultImpl;
import com.netease.nimlib.ai.result.ModelStreamCallResultImpl;
import com.netease.nimlib.log.debug.DebugFlags;
import com.netease.nimlib.sdk.ai.enums.NIMAIModelStreamCallStatus;
import com.netease.nimlib.sdk.ai.model.NIMAIModelStreamCallContent;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.ai.params.NIMAIModelCallContent;

import java.util.List;

import org.junit.After;
import org.junit.Test;

public class AiResultsTest {

  @After
  public void debugOff() {
    DebugFlags.setDebug(false);
  }

  @Test
  public void callResultMasksItsContentUnlessDebugging() {
    // The content text is the marker that must be absent from the masked string and present once
    // debug output is enabled.
    ModelCallResultImpl result = new ModelCallResultImpl(200, "ai", "r1", new NIMAIModelCallContent("secret answer", 0));
    result.setAIRAGs(List.of(new NIMAIRAGInfo("doc", "http://doc")));
    // A non-streaming result reports the NONE stream status and isAIStream returns false.
    assertEquals(NIMAIModelStreamCallStatus.NIM_AI_MODEL_STREAM_CALL_STATUS_NONE, result.getAIStreamStatus());
    assertFalse(result.isAIStream());
    String masked = result.toString();
    assertFalse(masked.contains("secret answer"));
    // RAG entries are printed in full even while content is masked.
    assertTrue(masked.contains("NIMAIRAGInfo{name='doc'"));

    DebugFlags.setDebug(true);
    assertTrue(result.toString().contains("content=NIMAIModelCallContent{msg='secret answer'"));
  }

  @Test
  public void streamResultCopiesShallowlyAndMasksItsChunk() {
    ModelStreamCallResultImpl chunk = new ModelStreamCallResultImpl();
    chunk.setCode(200);
    chunk.setRequestId("r1");
    chunk.setContent(new NIMAIModelStreamCallContent("partial text", 0));
    // The copy is shallow: assertSame shows both results share one content object, so a change
    // made through either result is seen by both.
    ModelStreamCallResultImpl copy = chunk.copy();
    assertSame(chunk.getContent(), copy.getContent());
    assertEquals("r1", copy.getRequestId());
    assertEquals(200, copy.getCode());
    // The copy masks its chunk text in the same way the original does, and shows it only in debug
    // mode.
    assertFalse(copy.toString().contains("partial text"));
    DebugFlags.setDebug(true);
    assertTrue(copy.toString().contains("partial text"));
  }
}
