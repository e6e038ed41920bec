/*
 * Checks the media picker's permission policy, its id check and its message round trip. required
 * sets Build.VERSION.SDK_INT by reflection before asking AndroidPermissionPolicy which permissions
 * a request needs. restoreSdk puts the real level back after each test, because the field is
 * global. The cases cover camera and gallery needs across API levels 28 to 34, partial photo
 * access from 34, UUID-shaped ids, and equality of a response rebuilt from its list form.
 */
package com.talderex.plugins.talderex_native_media_picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Build;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {
  private static final int SDK = Build.VERSION.SDK_INT;

  @After
  public void restoreSdk() {
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
  }

  private static PickerOptionsMessage options(PickerRequestTypeMessage type, long maxVideoAssets) {
    // Only the request type and the video limit vary; every other option is the same for each
    // case.
    return new PickerOptionsMessage(type, 9L, maxVideoAssets, 60L, 15L, Collections.emptyList(), true,
        false, true, true, ImageEditModeMessage.values()[0], null);
  }

  private static String[] required(int sdk, PickerRequestTypeMessage type, long videos, boolean camera) {
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    return AndroidPermissionPolicy.INSTANCE.required(options(type, videos), camera);
  }

  @Test
  public void cameraPermissionsFollowTheApiLevel() {
    // With the camera on API 29, only CAMERA is expected, here for an image request.
    assertArrayEquals(new String[] {Manifest.permission.CAMERA},
        required(29, PickerRequestTypeMessage.IMAGE, 3, true));
    // On API 28 an image-or-video camera request also expects RECORD_AUDIO and both
    // external-storage permissions.
    assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
        required(28, PickerRequestTypeMessage.IMAGE_OR_VIDEO, 1, true));
    // On API 34 a video camera request with a limit of 0 videos expects only CAMERA, without
    // RECORD_AUDIO.
    assertArrayEquals(new String[] {Manifest.permission.CAMERA},
        required(34, PickerRequestTypeMessage.VIDEO, 0, true));
  }

  @Test
  public void galleryPermissionsFollowTheApiLevel() {
    // For the gallery, API 32 expects the single READ_EXTERNAL_STORAGE permission, even for
    // image-or-video.
    assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
        required(32, PickerRequestTypeMessage.IMAGE_OR_VIDEO, 1, false));
    // From API 33 media read permissions are split by type, so a video-only request expects just
    // READ_MEDIA_VIDEO.
    assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_VIDEO},
        required(33, PickerRequestTypeMessage.VIDEO, 1, false));
    // On API 34 the partial-access permission is expected after the image and video ones.
    assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED},
        required(34, PickerRequestTypeMessage.IMAGE_OR_VIDEO, 1, false));
  }

  @Test
  public void partialGalleryAccessCountsAsGrantedFromApi34() {
    Application app = RuntimeEnvironment.getApplication();
    PickerOptionsMessage options = options(PickerRequestTypeMessage.IMAGE, 0);
    assertFalse(AndroidPermissionPolicy.INSTANCE.allGranted(app, options, false));
    // At the default level, granting only the partial-access permission is expected to pass a
    // gallery check, but not a check that also needs the camera.
    Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    assertTrue(AndroidPermissionPolicy.INSTANCE.allGranted(app, options, false));
    assertFalse(AndroidPermissionPolicy.INSTANCE.allGranted(app, options, true));
    // At API 33 the same grant no longer counts, because READ_MEDIA_VISUAL_USER_SELECTED exists
    // only from API 34.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
    assertFalse(AndroidPermissionPolicy.INSTANCE.allGranted(app, options, false));
  }

  @Test
  public void managedIdsAreCanonicalUuids() {
    // Upper- and lower-case hex are both accepted; five groups of the wrong lengths and a file
    // name are not.
    assertTrue(ManagedMediaGuard.INSTANCE.isManagedId("123e4567-e89b-12d3-a456-426614174000"));
    assertTrue(ManagedMediaGuard.INSTANCE.isManagedId("123E4567-E89B-12D3-A456-426614174000"));
    assertFalse(ManagedMediaGuard.INSTANCE.isManagedId("1-2-3-4-5"));
    assertFalse(ManagedMediaGuard.INSTANCE.isManagedId("photo.jpg"));
  }

  @Test
  public void responseRoundTripsThroughItsList() {
    // Fields of every kind, a null one included, are filled, so the list form has to carry each of
    // them.
    MediaItemMessage item = new MediaItemMessage("id", "src", MediaTypeMessage.VIDEO, "/p", null,
        "a.mp4", "video/mp4", 10L, 640L, 480L, 3000L, 90L, false, false, true, 5L);
    PickerResponseMessage response = new PickerResponseMessage(List.of(item),
        List.of(new MediaFailureMessage(1L, "denied", "no access", "s2")), true);

    // fromList(toList()) must give an equal object with an equal hash, and dropping the failures
    // must make a response unequal.
    PickerResponseMessage back = PickerResponseMessage.Companion.fromList(response.toList());
    assertEquals(response, back);
    assertEquals(response.hashCode(), back.hashCode());
    assertFalse(response.equals(new PickerResponseMessage(List.of(item), List.of(), true)));
  }
}
