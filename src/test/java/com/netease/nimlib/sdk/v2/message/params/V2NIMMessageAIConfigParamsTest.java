/*
 * Checks the validation of AI config params on messages. isValid returns a verdict, and
 * getInvalidMsg names the first rule broken, or null when none is. Each invalid case breaks
 * exactly one rule, and the final case shows which entries validation skips.
 */
package com.netease.nimlib.sdk.v2.message.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.v2.ai.enums.V2NIMAIModelRoleType;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallContent;
import com.netease.nimlib.sdk.v2.ai.params.V2NIMAIModelCallMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class V2NIMMessageAIConfigParamsTest {
  private static final V2NIMAIModelRoleType USER = V2NIMAIModelRoleType.V2NIM_AI_MODEL_ROLE_TYPE_USER;

  /**
   * Asserts both that the params are invalid and the exact reason text.
   */
  private static void invalid(V2NIMMessageAIConfigParams params, String reason) {
    assertFalse(params.isValid());
    assertEquals(reason, params.getInvalidMsg());
  }

  @Test
  public void eachRuleGivesItsReason() {
    // A missing account ID is reported first, and an empty content text makes the content invalid.
    invalid(new V2NIMMessageAIConfigParams.Builder().build(), "accountId is empty");
    invalid(new V2NIMMessageAIConfigParams.Builder().accountId("ai").content(new V2NIMAIModelCallContent("", 0)).build(),
        "content is invalid");
    // A message with a null role, or with type 3 instead of text, is rejected.
    invalid(new V2NIMMessageAIConfigParams.Builder().accountId("ai")
        .messages(List.of(new V2NIMAIModelCallMessage(null, "hi", 0))).build(), "message.role is null");
    invalid(new V2NIMMessageAIConfigParams.Builder().accountId("ai")
        .messages(List.of(new V2NIMAIModelCallMessage(USER, "hi", 3))).build(), "message.type is not text");
    // The prompt variables must be one complete JSON value. A broken object fails, and so does
    // trailing text after a valid object.
    invalid(new V2NIMMessageAIConfigParams.Builder().accountId("ai").promptVariables("{oops").build(),
        "promptVariables is not json");
    invalid(new V2NIMMessageAIConfigParams.Builder().accountId("ai").promptVariables("{\"name\":\"Ann\"} trailing").build(),
        "promptVariables is not json");

    // Trailing whitespace after the JSON is accepted. The null entry and the empty-content entry,
    // even with a null role and type 7, are not validated, so only the well-formed message counts.
    V2NIMMessageAIConfigParams params = new V2NIMMessageAIConfigParams.Builder().accountId("ai")
        .content(new V2NIMAIModelCallContent("question", 0)).promptVariables("{\"name\":\"x\"} \n").aiStream(true)
        .messages(Arrays.asList(null, new V2NIMAIModelCallMessage(null, "", 7), new V2NIMAIModelCallMessage(USER, "hi", 0)))
        .build();
    assertTrue(params.isValid());
    assertNull(params.getInvalidMsg());
    assertTrue(params.isAIStream());
  }

  @Test
  public void filteredMessagesDropNullAndEmptyOnes() {
    // getFilteredMessages drops the null entry and the empty-content entry. getMessages still
    // returns all 3, so the filtering does not change the stored list.
    V2NIMAIModelCallMessage kept = new V2NIMAIModelCallMessage(USER, "hi", 0);
    V2NIMMessageAIConfigParams params = new V2NIMMessageAIConfigParams("ai");
    params.setMessages(Arrays.asList(null, new V2NIMAIModelCallMessage(USER, "", 0), kept));
    assertEquals(List.of(kept), params.getFilteredMessages());
    assertEquals(3, params.getMessages().size());
    // A null list filters to null, not to an empty list.
    params.setMessages(null);
    assertNull(params.getFilteredMessages());
  }
}
