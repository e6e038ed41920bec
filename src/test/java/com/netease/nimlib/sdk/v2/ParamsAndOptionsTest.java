/*
 * Checks how the V2 parameter and option classes normalize defaults and decide validity. It covers
 * clearing local messages, text translation, message insertion, clearing friend applications, and
 * lookup of AI stream chunk types.
 */
package com.netease.nimlib.sdk.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.ai.chunk.AiStreamChunkType;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationType;
import com.netease.nimlib.sdk.v2.friend.option.V2NIMFriendClearAddApplicationOption;
import com.netease.nimlib.sdk.v2.message.params.V2NIMClearLocalMessageParams;
import com.netease.nimlib.sdk.v2.message.params.V2NIMMessageInsertParams;
import com.netease.nimlib.sdk.v2.message.params.V2NIMTextTranslateParams;

import org.junit.Test;

public class ParamsAndOptionsTest {

  @Test
  public void clearLocalParamsRejectOnlyAnUnclampedNegativeAnchor() {
    // A negative anchor passed to the constructor makes the params invalid, but the setter clamps
    // -5 to 0, which stays valid.
    assertFalse(new V2NIMClearLocalMessageParams(-1, false).isValid());
    V2NIMClearLocalMessageParams params = new V2NIMClearLocalMessageParams();
    params.setAnchorTime(-5);
    assertEquals(0, params.getAnchorTime());
    assertTrue(params.isValid());
  }

  @Test
  public void translateParamsNeedTextAndTarget() {
    // Default params and params with an empty text or a null target language are invalid.
    assertFalse(new V2NIMTextTranslateParams().isValid());
    assertFalse(V2NIMTextTranslateParams.V2NIMTextTranslateParamsBuilder.builder("", "en").build().isValid());
    assertFalse(V2NIMTextTranslateParams.V2NIMTextTranslateParamsBuilder.builder("hi", null).build().isValid());
    // A null source language does not affect validity, and the default source language is an empty
    // string rather than null.
    V2NIMTextTranslateParams params =
        V2NIMTextTranslateParams.V2NIMTextTranslateParamsBuilder.builder("hi", "en").withSourceLanguage(null).build();
    assertTrue(params.isValid());
    assertEquals("", new V2NIMTextTranslateParams().getSourceLanguage());
  }

  @Test
  public void insertParamsUpdateTheLastMessageByDefault() {
    // Both the constructor and the builder enable updating the last message by default, and the
    // create time stays 0 unless set.
    assertTrue(new V2NIMMessageInsertParams().isLastMessageUpdateEnabled());
    V2NIMMessageInsertParams built = V2NIMMessageInsertParams.V2NIMMessageInsertParamsBuilder.builder()
        .withConversationId("c").withSenderId("s").build();
    assertTrue(built.isLastMessageUpdateEnabled());
    assertEquals(0, built.getCreateTime());
  }

  @Test
  public void clearApplicationOptionDefaultsToNowAndAll() {
    long before = System.currentTimeMillis();
    // A timestamp of 0 is replaced with the current time, so it must be at least the time read
    // just before. A null type becomes ALL.
    V2NIMFriendClearAddApplicationOption option = new V2NIMFriendClearAddApplicationOption(0, null);
    assertTrue(option.getTimestamp() >= before);
    assertEquals(V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_ALL, option.getType());
    // Explicit values are kept exactly as given.
    option = new V2NIMFriendClearAddApplicationOption(42,
        V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_TO_SELF);
    assertEquals(42, option.getTimestamp());
    assertEquals(V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_TO_SELF, option.getType());
  }

  @Test
  public void streamChunkTypeLookupFallsBackToUnknown() {
    // Value 6 maps to the API_TEAM constant, and an unmatched value such as 99 gives UNKNOWN
    // instead of null or an exception.
    assertEquals(AiStreamChunkType.AI_STREAM_CHUNK_TYPE_API_TEAM, AiStreamChunkType.typeOfValue(6));
    assertEquals(AiStreamChunkType.AI_STREAM_CHUNK_TYPE_UNKNOWN, AiStreamChunkType.typeOfValue(99));
  }
}
