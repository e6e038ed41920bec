// Stand-in for androidx.core, which no registry reachable here serves: only the permission check
// that the media picker calls, handed on to the framework's own check.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
  private ContextCompat() {}

  /**
   * Unlike androidx, there is no special handling of POST_NOTIFICATIONS below Android 13; the
   * framework's check is always used.
   */
  public static int checkSelfPermission(Context context, String permission) {
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }
}
