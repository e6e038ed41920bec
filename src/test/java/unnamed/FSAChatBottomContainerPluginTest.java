package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import examples.InMemoryMessenger;

@RunWith(RobolectricTestRunner.class)
public class FSAChatBottomContainerPluginTest {

  @Test
  public void keyboardInsetChangesReachDartInDp() {
    InMemoryMessenger messenger = new InMemoryMessenger();
    List<Object> heights = new ArrayList<>();
    messenger.setMessageHandler("dev.flutter.pigeon.chat_bottom_container.FSAChatBottomContainerFlutterApi.keyboardHeight",
        (message, reply) -> {
          heights.add(new StandardMessageCodec().decodeMessage(message));
          reply.reply(new StandardMessageCodec().encodeMessage(new ArrayList<>()));
        });
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FSAChatBottomContainerPlugin plugin = new FSAChatBottomContainerPlugin();
    plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger));
    plugin.onAttachedToActivity(() -> activity);

    View decorView = activity.getWindow().getDecorView();
    float density = activity.getResources().getDisplayMetrics().density;
    decorView.dispatchApplyWindowInsets(new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, Math.round(300 * density))).build());
    decorView.dispatchApplyWindowInsets(new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, Math.round(300 * density))).build());
    decorView.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
    plugin.onDetachedFromActivity();
    decorView.dispatchApplyWindowInsets(new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 50)).build());

    assertEquals(List.of(List.of(300.0), List.of(0.0)), heights);
  }
}
