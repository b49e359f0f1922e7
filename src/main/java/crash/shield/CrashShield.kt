/*
 * Records objects whose code threw, and isIgnored reports whether an object was recorded. Nothing
 * happens until enable is called. The set has weak keys, so recorded objects can still be garbage
 * collected. The throwable is reported only when FeatureManager is enabled. It is rethrown on the
 * main thread only in debug mode, and isDebugMode always returns false.
 */
package crash.shield

import android.os.Handler
import android.os.Looper
import com.facebook.internal.instrument.InstrumentData
import crashreport.CrashReporter
import features.FeatureManager
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
  /**
   * Set backed by a WeakHashMap, so objects are compared with equals and their entries vanish once
   * they are collected.
   */
  private val ignoredObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
  private var enabled: Boolean = false

  @JvmStatic
  fun enable() {
    enabled = true
  }

  @JvmStatic
  fun reportCrash(t: Throwable?, o: Any) {
    if (!enabled) {
      return
    }
    // The object is recorded even when the reporting feature is off.
    ignoredObjects.add(o)

    if (FeatureManager.isEnabled()) {
      CrashReporter.report(t)
      InstrumentData.a_2.b(t, InstrumentData.Type.CrashShield).g()
    }
    rethrowOnMainThread(t)
  }

  @JvmStatic fun isDebugMode(): Boolean {
    return false
  }

  @JvmStatic
  fun isIgnored(o: Any): Boolean {
    return ignoredObjects.contains(o)
  }

  @JvmStatic
  fun rethrowOnMainThread(t: Throwable?) {
    if (isDebugMode()) {
      // In debug mode, we throw it on the main thread to ensure we
      // don't miss the crash
      Handler(Looper.getMainLooper())
          .post(
              object : Runnable {
                public override fun run() {
                  // Wrapping the throwable in a RuntimeException lets a null or checked throwable
                  // be thrown from run.
                  throw RuntimeException(t)
                }
              })
    }
  }
}
