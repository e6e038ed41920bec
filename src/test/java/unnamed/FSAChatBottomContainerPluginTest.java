/*
 * Checks that the chat bottom container plugin reports the keyboard height to Dart in dp on the
 * keyboardHeight FlutterApi channel, where a handler records each decoded message. Insets are
 * dispatched straight to an activity's decor view. The expected heights show that the plugin
 * follows the activity it is attached to, drops a repeated height, moves to the new activity after
 * a configuration change and stops after the final detach. Below Android 11 the keyboard height is
 * expected to be the system window inset minus the stable navigation bar inset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import examples.InMemoryMessenger;

@RunWith(RobolectricTestRunner.class)
public class FSAChatBottomContainerPluginTest {

  private final InMemoryMessenger messenger = new InMemoryMessenger();
  private final List<Object> heights = new ArrayList<>();
  private final FSAChatBottomContainerPlugin plugin = new FSAChatBottomContainerPlugin();

  @Before
  public void attach() {
    messenger.setMessageHandler("dev.flutter.pigeon.chat_bottom_container.FSAChatBottomContainerFlutterApi.keyboardHeight",
        (message, reply) -> {
          heights.add(new StandardMessageCodec().decodeMessage(message));
          reply.reply(new StandardMessageCodec().encodeMessage(new ArrayList<>()));
        });
    plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger));
  }

  private static Activity activity() {
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  /** Sends the keyboard's bottom inset, in dp, to the activity's window as Android 11 and later report it. */
  private static void keyboard(Activity activity, int dp) {
    // Dp are turned into pixels with the display density; the plugin is expected to divide back,
    // so 300 dp arrives as 300.0.
    int px = Math.round(dp * activity.getResources().getDisplayMetrics().density);
    activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, px)).build());
  }

  @Test
  public void keyboardInsetChangesReachDartInDpAlsoAfterARotation() {
    Activity activity = activity();
    plugin.onAttachedToActivity(() -> activity);
    keyboard(activity, 300);
    // The same height a second time is expected to send nothing.
    keyboard(activity, 300);
    keyboard(activity, 0);

    plugin.onDetachedFromActivityForConfigChanges();
    Activity rotated = activity();
    plugin.onReattachedToActivityForConfigChanges(() -> rotated);
    // After reattaching, insets on the old activity must not reach Dart.
    keyboard(activity, 50);
    keyboard(rotated, 200);
    plugin.onDetachedFromActivity();
    // After the final detach no activity is watched, so this 50 is not sent.
    keyboard(rotated, 50);

    assertEquals(List.of(List.of(300.0), List.of(0.0), List.of(200.0)), heights);
  }

  @Test
  public void belowAndroid11TheNavigationBarIsNotReadAsKeyboard() {
    int sdk = Build.VERSION.SDK_INT;
    // Q is Android 10, which sends the plugin down its pre-Android 11 path; finally restores the
    // level because Build.VERSION is shared by all tests.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
    try {
      Activity activity = activity();
      plugin.onAttachedToActivity(() -> activity);
      // Below Android 11 the system window inset holds the keyboard and the navigation bar under it.
      float density = activity.getResources().getDisplayMetrics().density;
      Insets navigationBar = Insets.of(0, 0, 0, Math.round(48 * density));
      // Each step sends the keyboard plus the 48 dp bar as the system window inset and the bar
      // alone as the stable inset; heights 0 and 300 are expected, so the bar is not counted.
      for (int keyboardDp : new int[] {0, 300}) {
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
            .setSystemWindowInsets(Insets.of(0, 0, 0, Math.round((keyboardDp + 48) * density)))
            .setStableInsets(navigationBar).build());
      }
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
    assertEquals(List.of(List.of(0.0), List.of(300.0)), heights);
  }
}
