// Stand-in for CameraX (androidx.camera:camera-view), which no registry here serves: the controller
// the app's QR scanner configures. With no camera here, frames are the ones handed to CameraFrames.
package androidx.camera.view

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

abstract class CameraController internal constructor(val context: Context) {
    private var useCases = IMAGE_CAPTURE or IMAGE_ANALYSIS
    private var executor: Executor? = null
    private var analyzer: ImageAnalysis.Analyzer? = null
    private var busy = false

    var imageAnalysisBackpressureStrategy: Int = ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST

    fun setEnabledUseCases(enabledUseCases: Int) {
        useCases = enabledUseCases
    }

    fun setImageAnalysisAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearImageAnalysisAnalyzer() {
        executor = null
        analyzer = null
    }

    /** Hands a frame to the analyzer, if analysis is on; a frame arriving while one is analysed is dropped. */
    internal fun deliver(frame: ImageProxy) {
        val analyzer = analyzer
        val executor = executor
        if (useCases and IMAGE_ANALYSIS == 0 || analyzer == null || executor == null || busy) {
            frame.close()
            return
        }
        busy = true
        executor.execute {
            try {
                analyzer.analyze(frame)
            } finally {
                busy = false
            }
        }
    }

    companion object {
        const val IMAGE_CAPTURE = 1
        const val IMAGE_ANALYSIS = 2
        const val VIDEO_CAPTURE = 4
    }
}

/** A controller that runs the camera while its lifecycle owner is started. */
class LifecycleCameraController(context: Context) : CameraController(context) {
    private var owner: LifecycleOwner? = null
    private val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> CameraFrames.open(this)
            Lifecycle.Event.ON_STOP -> CameraFrames.close(this)
            Lifecycle.Event.ON_DESTROY -> unbind()
            else -> {}
        }
    }

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner) {
        unbind()
        owner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    fun unbind() {
        owner?.lifecycle?.removeObserver(observer)
        owner = null
        CameraFrames.close(this)
    }
}

/**
 * The camera of this stand-in: a test (or any other caller) hands it frames, and every controller
 * whose lifecycle is started passes them to its analyzer.
 */
object CameraFrames {
    private val running = mutableSetOf<CameraController>()

    internal fun open(controller: CameraController) {
        running += controller
    }

    internal fun close(controller: CameraController) {
        running -= controller
    }

    /** True while some controller runs the camera. */
    val isOpen: Boolean get() = running.isNotEmpty()

    /** Hands [frame] to the running controllers' analyzers; returns false (closing it) when none runs. */
    fun offer(frame: ImageProxy): Boolean {
        if (running.isEmpty()) {
            frame.close()
            return false
        }
        running.toList().forEach { it.deliver(frame) }
        return true
    }
}
