// Stand-in for CameraX (androidx.camera:camera-core), which no registry here serves: one camera frame.
package androidx.camera.core

import android.media.Image

interface ImageProxy : AutoCloseable {
    /** The frame's image; null when the frame carries none. */
    @ExperimentalGetImage
    val image: Image?
    val imageInfo: ImageInfo
    override fun close()
}

/** What is known about a frame besides its pixels. */
interface ImageInfo {
    val rotationDegrees: Int
}

/** Marks the use of [ImageProxy.image], as in CameraX. */
@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalGetImage
