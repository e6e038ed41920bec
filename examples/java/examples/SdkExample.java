// Example, not a test: starts the SDK, writes log lines, sends a team notification and builds an
// image attachment, printing what comes back. Run it with the README's command.
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageImageAttachment;
import com.netease.nimlib.sdk.v2.message.attachment.builder.V2NIMMessageImageAttachmentBuilder;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamListener;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamJoinActionInfo;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.sdk.v2.utils.V2NIMMessageAttachmentUtil;
import com.netease.nimlib.v2.notification.TeamNotificationCenter;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs under Robolectric, so the application context and main looper that the SDK uses exist on a
 * plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

  @Test
  public void run() throws Exception {
    // SdkContext.init must come first. It stores the context that getLogDir needs and initializes
    // Logger with that directory.
    Application app = RuntimeEnvironment.getApplication();
    SDKOptions options = new SDKOptions();
    options.appKey = "example-app-key";
    SdkContext.init(app, options);

    Logger.d("SdkExample", "the SDK has started");
    IllegalStateException cause = new IllegalStateException("example cause");
    // An empty stack trace leaves the cause with no frames, which keeps what the error line adds
    // short.
    cause.setStackTrace(new StackTraceElement[0]);
    Logger.e("SdkExample", "an error with its cause", cause);
    // flush asks the writer to move buffered lines into nim_sdk.log. The loop below then waits in
    // case the writing finishes on another thread.
    Logger.flush();
    File log = new File(SdkContext.getLogDir(), "nim_sdk.log");
    // Polls every 10 ms, at most 200 times (about 2 seconds), until the file exists and holds the
    // cause's message. If that never happens, the read below still runs and throws when the file
    // is absent.
    for (int i = 0; i < 200 && !(log.exists() && new String(Files.readAllBytes(log.toPath())).contains("example cause")); i++) {
      Thread.sleep(10);
    }
    System.out.println("log lines went to " + log);
    System.out.print(new String(Files.readAllBytes(log.toPath())));

    // Only onTeamCreated prints. The other callbacks are empty, so the output shows just the event
    // notified below.
    TeamNotificationCenter.addListener(new V2NIMTeamListener() {
      public void onSyncStarted() {}
      public void onSyncFinished() {}
      public void onSyncFailed(V2NIMError error) {}
      public void onTeamCreated(V2NIMTeam team) { System.out.println("team listener: onTeamCreated " + team); }
      public void onTeamDismissed(V2NIMTeam team) {}
      public void onTeamJoined(V2NIMTeam team) {}
      public void onTeamLeft(V2NIMTeam team, boolean kicked) {}
      public void onTeamInfoUpdated(V2NIMTeam team) {}
      public void onTeamMemberJoined(List<V2NIMTeamMember> members) {}
      public void onTeamMemberKicked(String operatorAccountId, List<V2NIMTeamMember> members) {}
      public void onTeamMemberLeft(List<V2NIMTeamMember> members) {}
      public void onTeamMemberInfoUpdated(List<V2NIMTeamMember> members) {}
      public void onReceiveTeamJoinActionInfo(V2NIMTeamJoinActionInfo joinActionInfo) {}
    });
    TeamNotificationCenter.notifyTeamCreated(new V2NIMTeam("team-1"));
    // Idling the main looper runs whatever the notification posted there, so the listener's line
    // appears before the attachment output.
    shadowOf(Looper.getMainLooper()).idle();

    // The two paths printed below are computed from this attachment by V2NIMMessageAttachmentUtil.
    V2NIMMessageImageAttachment image = V2NIMMessageImageAttachmentBuilder.builder()
        .withMd5("0123456789abcdef").withExt(".jpg").withWidth(640).withHeight(480).build();
    System.out.println("image attachment is stored at " + V2NIMMessageAttachmentUtil.getDownloadAttachmentDefaultStoragePath(image));
    System.out.println("its thumbnail at " + V2NIMMessageAttachmentUtil.getFileAttachmentThumbStoragePath(image));
  }
}
