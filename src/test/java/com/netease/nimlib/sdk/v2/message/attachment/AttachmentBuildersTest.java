/*
 * Checks the V2 attachment builders. The pattern throughout is that an invalid value such as a
 * negative size, a negative duration or an out-of-range coordinate is ignored, not stored. A later
 * invalid call therefore leaves the earlier valid value in place, or the default if none was set.
 * Unset fields come back with their defaults.
 */
package com.netease.nimlib.sdk.v2.message.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageAudioAttachmentBuilder;
import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageCallAttachmentBuilder;
import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageFileAttachmentBuilder;
import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageImageAttachmentBuilder;
import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageLocationAttachmentBuilder;
import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageVideoAttachmentBuilder;
import com.netease.nimlib.sdk.v2.message.model.V2NIMMessageCallDuration;

import java.util.List;

import org.junit.Test;

public class AttachmentBuildersTest {

  @Test
  public void fileBuilderKeepsItsFieldsAndDropsANegativeSize() {
    // withSize(-1) is dropped, so the earlier 100 remains.
    V2NIMMessageFileAttachment file = V2NIMMessageFileAttachmentBuilder.builder().withPath("/a.pdf").withName("a.pdf")
        .withSize(100).withSize(-1).withMd5("m").withUrl("u").withExt(".pdf").build();
    assertEquals("/a.pdf", file.getPath());
    assertEquals("a.pdf", file.getName());
    assertEquals(100, file.getSize());
    assertEquals("m", file.getMd5());
    assertEquals("u", file.getUrl());
    assertEquals(".pdf", file.getExt());
    // The scene name has a default when none is given, and the upload state stays null until an
    // upload sets it.
    assertEquals("nim_default_im", file.getSceneName());
    assertNull(file.getUploadState());
    assertEquals("custom", V2NIMMessageFileAttachmentBuilder.builder().withSceneName("custom").build().getSceneName());
  }

  @Test
  public void mediaBuildersKeepSizesAndDurationsInTheirOwnOrder() {
    // The negative duration is dropped, keeping 3000. The negative size is dropped too, but no
    // size was set before it, so it reads 0.
    V2NIMMessageAudioAttachment audio = V2NIMMessageAudioAttachmentBuilder.builder().withPath("/a.aac")
        .withDuration(3000).withDuration(-5).withSize(-1).build();
    assertEquals(3000, audio.getDuration());
    assertEquals(0, audio.getSize());
    assertEquals("/a.aac", audio.getPath());

    // The -1 width and height are dropped, keeping 640 by 480.
    V2NIMMessageImageAttachment image = V2NIMMessageImageAttachmentBuilder.builder().withWidth(640).withHeight(480)
        .withWidth(-1).withHeight(-1).withName("i.png").build();
    assertEquals(640, image.getWidth());
    assertEquals(480, image.getHeight());
    assertEquals("i.png", image.getName());

    // Setters can be called in any order. The later -1 duration is dropped, keeping 9000.
    V2NIMMessageVideoAttachment video = V2NIMMessageVideoAttachmentBuilder.builder().withDuration(9000)
        .withWidth(1280).withHeight(720).withDuration(-1).withSize(2048).build();
    assertEquals(9000, video.getDuration());
    assertEquals(1280, video.getWidth());
    assertEquals(720, video.getHeight());
    assertEquals(2048, video.getSize());
  }

  @Test
  public void locationBuilderDropsCoordinatesOutOfRange() {
    // A latitude of 95 is past 90 and a longitude of -181 is past -180, so both are dropped and
    // the first coordinates remain.
    V2NIMMessageLocationAttachment location = V2NIMMessageLocationAttachmentBuilder.builder().withLatitude(30.5)
        .withLongitude(120.25).withLatitude(95).withLongitude(-181).withAddress("Hangzhou").build();
    assertEquals(30.5, location.getLatitude(), 0);
    assertEquals(120.25, location.getLongitude(), 0);
    assertEquals("Hangzhou", location.getAddress());
    // The bounds are inclusive: exactly -90 and 180 are accepted.
    location = V2NIMMessageLocationAttachmentBuilder.builder().withLatitude(-90).withLongitude(180).build();
    assertEquals(-90, location.getLatitude(), 0);
    assertEquals(180, location.getLongitude(), 0);
  }

  @Test
  public void callBuilderKeepsTypeChannelStatusAndDurations() {
    // Type, channel, status and the durations list reach the built call attachment unchanged.
    List<V2NIMMessageCallDuration> durations = List.of(new V2NIMMessageCallDuration("a", 12));
    V2NIMMessageCallAttachment call = V2NIMMessageCallAttachmentBuilder.builder().withType(2).withChannelId("c1")
        .withStatus(1).withDurations(durations).build();
    assertEquals(2, call.getType());
    assertEquals("c1", call.getChannelId());
    assertEquals(1, call.getStatus());
    assertEquals(durations, call.getDurations());
  }
}
