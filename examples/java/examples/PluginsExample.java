// Example, not a test: plays the Flutter engine for the plugins. It routes messages in memory,
// attaches the call kit and the keyboard bridge, sends setup, call and hangup as Dart would (as
// standard-codec bytes on the Pigeon channels) and prints each reply and each event that reaches
// the Dart side. Run it with the README's command.
package examples;

import android.app.Activity;
import android.graphics.Insets;
import android.view.WindowInsets;

import com.netease.nimlib.AccountProvider;
import com.netease.yunxin.flutter.plugins.callkit.CallkitPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FSAChatBottomContainerPlugin;

@RunWith(RobolectricTestRunner.class)
public class PluginsExample {
  /**
   * Each name becomes a CallKitEventSink channel in run. An event sent on a channel missing from
   * this list would get the messenger's null reply and would not be printed.
   */
  private static final String[] EVENTS = {"onReceiveInvited", "onCallEnd", "onCallConnected", "onCallTypeChange",
      "onVideoAvailable", "onVideoMuted", "onAudioMuted", "onRecordSend", "onRtcInitEnd", "onLocalAudioMuted"};

  /** A Pigeon class on the wire: its tag byte and its field list. */
  static final class Tagged {
    /**
     * Written as the type byte itself. Custom class tags start at 128, above the standard codec's
     * own type bytes.
     */
    final int tag;
    /**
     * Encoded with the ordinary codec rules, normally as a list of the class's fields in order.
     */
    final Object fields;

    Tagged(int tag, Object fields) {
      this.tag = tag;
      this.fields = fields;
    }

    @Override
    public String toString() {
      return "#" + tag + fields;
    }
  }

  /** Dart's side of the codec: custom classes are a tag byte from 128 up, then their fields. */
  static final class DartCodec extends StandardMessageCodec {
    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      // A Tagged value is written as its tag byte and then its fields through writeValue again, so
      // fields that are themselves Tagged nest correctly.
      if (value instanceof Tagged) {
        stream.write(((Tagged) value).tag);
        writeValue(stream, ((Tagged) value).fields);
      } else {
        super.writeValue(stream, value);
      }
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      // Java bytes are signed, so the type is masked first. A tag of 136 arrives as -120 and masks
      // back to 136, which takes the Tagged branch. Anything below 128 goes to the standard codec.
      return (type & 0xff) >= 128 ? new Tagged(type & 0xff, readValue(buffer)) : super.readValueOfType(type, buffer);
    }
  }

  private final DartCodec codec = new DartCodec();
  private final InMemoryMessenger messenger = new InMemoryMessenger();

  private void dart(String method, Object... args) {
    // A call's arguments go as one list. A call with no arguments sends a null message instead.
    ByteBuffer message = codec.encodeMessage(args.length == 0 ? null : Arrays.asList(args));
    // The reply is printed whenever the handler invokes it. A null reply, as from an unregistered
    // channel, prints none.
    messenger.send("dev.flutter.pigeon.CallKitApi." + method, message,
        reply -> System.out.println("reply to " + method + ": " + (reply == null ? "none" : codec.decodeMessage(reply))));
  }

  @Test
  public void run() {
    for (String event : EVENTS) {
      // These handlers are registered before the plugins attach, so events sent during attach or
      // setup still find a receiver. Each handler answers with an encoded empty list.
      messenger.setMessageHandler("dev.flutter.pigeon.CallKitEventSink." + event, (message, reply) -> {
        System.out.println("event " + event + ": " + codec.decodeMessage(message));
        reply.reply(codec.encodeMessage(new ArrayList<>()));
      });
    }
    messenger.setMessageHandler("dev.flutter.pigeon.chat_bottom_container.FSAChatBottomContainerFlutterApi.keyboardHeight",
        (message, reply) -> {
          System.out.println("event keyboardHeight: " + codec.decodeMessage(message));
          reply.reply(codec.encodeMessage(new ArrayList<>()));
        });

    // The binding hands both plugins this in-memory messenger, so the handlers they set land in
    // its map and the dart calls below reach them.
    FlutterPlugin.FlutterPluginBinding binding =
        new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger);
    new CallkitPlugin().onAttachedToEngine(binding);
    FSAChatBottomContainerPlugin keyboard = new FSAChatBottomContainerPlugin();
    keyboard.onAttachedToEngine(binding);
    // An activity that Robolectric has taken through setup gives the keyboard bridge a real
    // window. The lambda acts as the activity binding and returns that activity.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    keyboard.onAttachedToActivity(() -> activity);

    // The app has logged in to IM as "me" before it sets up the call kit.
    AccountProvider.setAccount("me");
    // The messages go in the order Dart would send them: setup first, then a call and its hangup.
    // Each tagged list carries the class's fields by position.
    dart("setup", new Tagged(136, Arrays.asList("example-app-key", 1001L, true, 0, null)));
    dart("call", new Tagged(131, Arrays.asList("bob", "hello", null, null, 2, null)));
    dart("hangup", new Tagged(133, Arrays.asList("channel", "bye")));

    // Dispatches insets with a 280-pixel IME area at the bottom, as when a soft keyboard opens.
    // Any keyboardHeight message the bridge sends is printed by the handler registered earlier.
    activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 280)).build());
  }
}
