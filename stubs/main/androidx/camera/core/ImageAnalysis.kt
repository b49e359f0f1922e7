// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves: the image
// analysis use case as the app's QR scanner calls it. Frames come from CameraFrames (no camera here).
package androidx.camera.core

class ImageAnalysis private constructor() {
    /** Receives each camera frame; it must close the frame when done with it. */
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
    }
}
