/*
 * Checks where V2 attachment files are stored and looked up under the SDK's nim folder. Each type
 * has its own subfolder: image, audio, video, file and thumb. A file name comes from the MD5 or
 * from the URL, and an explicit path takes precedence over both. Lookup methods return a path only
 * once the file exists on disk.
 */
package com.netease.nimlib.sdk.v2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageFileAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageAudioAttachmentBuilder;
import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageFileAttachmentBuilder;
import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageImageAttachmentBuilder;
import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageVideoAttachmentBuilder;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class V2NIMMessageAttachmentUtilTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void start() {
    // Null options are accepted here; the storage root still resolves under the app's files
    // directory.
    SdkContext.init(app, null);
  }

  /**
   * Builds the expected path under files/nim, matching the root the util resolves after init.
   */
  private String path(String relative) {
    return new File(app.getFilesDir(), "nim/" + relative).getPath();
  }

  @Test
  public void storagePathsComeFromTheMd5OrTheUrlUnderTheTypesFolder() {
    // The download path is the MD5 plus the extension, "abc.jpg". The storage path is the bare
    // MD5.
    V2NIMMessageFileAttachment image = V2NIMMessageImageAttachmentBuilder.builder().withMd5("abc").withExt(".jpg").build();
    assertEquals(path("image/abc.jpg"), V2NIMMessageAttachmentUtil.getDownloadAttachmentDefaultStoragePath(image));
    assertEquals(path("image/abc"), V2NIMMessageAttachmentUtil.getFileAttachmentStoragePath(image));
    // The thumb download path adds a "thumb_" prefix and a png extension inside the type folder,
    // while the thumb storage path uses the separate thumb folder.
    assertEquals(path("image/thumb_abc.png"), V2NIMMessageAttachmentUtil.getDownloadAttachmentDefaultThumbStoragePath(image));
    assertEquals(path("thumb/abc"), V2NIMMessageAttachmentUtil.getFileAttachmentThumbStoragePath(image));

    V2NIMMessageFileAttachment audio = V2NIMMessageAudioAttachmentBuilder.builder().withUrl("http://x/a.aac").build();
    // Without an MD5 there is no default download path.
    assertNull(V2NIMMessageAttachmentUtil.getDownloadAttachmentDefaultStoragePath(audio));
    // The storage path still gets a generated name from the URL. Only its length, a 32-character
    // name, is compared, not its characters.
    assertEquals(path("audio/5a7e3aed8b28b5c94ac8e86a5e3c1d0a").length(),
        V2NIMMessageAttachmentUtil.getFileAttachmentStoragePath(audio).length());
    // An MD5 with no extension still gets a dot, giving "v." under the video folder.
    assertEquals(path("video/v."), V2NIMMessageAttachmentUtil.getDownloadAttachmentDefaultStoragePath(
        V2NIMMessageVideoAttachmentBuilder.builder().withMd5("v").build()));
    // An explicit path is returned unchanged, and with no path, MD5 or URL the result is null.
    assertEquals("/own.pdf", V2NIMMessageAttachmentUtil.getFileAttachmentStoragePath(
        V2NIMMessageFileAttachmentBuilder.builder().withPath("/own.pdf").build()));
    assertNull(V2NIMMessageAttachmentUtil.getFileAttachmentStoragePath(V2NIMMessageFileAttachmentBuilder.builder().build()));
  }

  @Test
  public void onlyFilesOnDiskAreFound() throws Exception {
    V2NIMMessageFileAttachment file = V2NIMMessageFileAttachmentBuilder.builder().withMd5("doc").withExt("pdf").build();
    // Lookups return null while nothing exists on disk.
    assertNull(V2NIMMessageAttachmentUtil.getFileAttachmentPath(file));
    assertNull(V2NIMMessageAttachmentUtil.getFileAttachmentThumbPath(file));

    // The bare MD5 name is found first. Once "doc.pdf" also exists it is preferred, and the
    // extension "pdf" gets a dot added, whereas the ".jpg" above did not get a second dot.
    new File(path("file/doc")).createNewFile();
    assertEquals(path("file/doc"), V2NIMMessageAttachmentUtil.getFileAttachmentPath(file));
    new File(path("file/doc.pdf")).createNewFile();
    assertEquals(path("file/doc.pdf"), V2NIMMessageAttachmentUtil.getFileAttachmentPath(file));
    // The thumb is looked up in the thumb folder under the bare MD5.
    new File(path("thumb/doc")).createNewFile();
    assertEquals(path("thumb/doc"), V2NIMMessageAttachmentUtil.getFileAttachmentThumbPath(file));
    // A null attachment gives null rather than an exception.
    assertNull(V2NIMMessageAttachmentUtil.getFileAttachmentPath(null));
  }
}
