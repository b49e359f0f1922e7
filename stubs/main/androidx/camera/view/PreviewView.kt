// Stand-in for CameraX (androidx.camera:camera-view), which no registry here serves: the view that
// shows the camera preview. With no camera here it draws nothing of its own.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout

class PreviewView(context: Context) : FrameLayout(context) {
    var controller: CameraController? = null
    var scaleType: ScaleType = ScaleType.FILL_CENTER

    enum class ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }
}
