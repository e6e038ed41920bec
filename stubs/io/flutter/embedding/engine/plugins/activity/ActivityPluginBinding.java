// Stand-in for Flutter's Android embedding, which no registry reachable here serves: only what
// this project's plugins call.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** What the engine hands an activity-aware plugin: the activity it runs in. */
public interface ActivityPluginBinding {

  Activity getActivity();
}
