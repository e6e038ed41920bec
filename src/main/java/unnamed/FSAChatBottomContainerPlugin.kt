/*
 * Engine attach registers this object as the host API handler and creates the Dart-facing API, and
 * engine detach clears both. Activity attach installs a decor-view insets listener that derives
 * the keyboard height, and activity detach removes that listener and resets the cached height.
 */
package unnamed

import android.os.Build
import android.view.WindowInsets
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/**
 * 聊天键盘插件：activity 窗口的键盘高度（dp）变化时发给 Dart
 */
class FSAChatBottomContainerPlugin : FlutterPlugin, ActivityAware, FSAChatBottomContainerHostApi {
  private var flutterApi: FSAChatBottomContainerFlutterApi? = null
  private var binding: ActivityPluginBinding? = null
  /**
   * -1.0 is a value no real height reaches, so the first insets after each attach are always sent,
   * even 0.
   */
  private var keyboardHeight = -1.0

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    FSAChatBottomContainerHostApi.setUp(binding.binaryMessenger, this)
    flutterApi = FSAChatBottomContainerFlutterApi(binding.binaryMessenger)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    FSAChatBottomContainerHostApi.setUp(binding.binaryMessenger, null)
    flutterApi = null
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    this.binding = binding
    val decorView = binding.activity.window.decorView
    decorView.setOnApplyWindowInsetsListener { view, insets ->
      @Suppress("DEPRECATION")
      val bottom = if (Build.VERSION.SDK_INT >= 30) insets.getInsets(WindowInsets.Type.ime()).bottom
        else (insets.systemWindowInsetBottom - insets.stableInsetBottom).coerceAtLeast(0)
      // Converts pixels to dp: 780 px at density 3.0 gives 260.0.
      val height = bottom / view.resources.displayMetrics.density.toDouble()
      if (height != keyboardHeight) {
        keyboardHeight = height
        // Nothing is sent while no engine is attached, because flutterApi is then null.
        flutterApi?.keyboardHeight(height) {}
      }
      // Setting a listener replaces the view's default inset handling, so calling it here keeps
      // that behaviour.
      view.onApplyWindowInsets(insets)
    }
  }

  /**
   * A config change runs the same cleanup, and reattach installs a new listener on the new
   * activity's decor view.
   */
  override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

  override fun onDetachedFromActivity() {
    binding?.activity?.window?.decorView?.setOnApplyWindowInsetsListener(null)
    binding = null
    keyboardHeight = -1.0
  }
}
