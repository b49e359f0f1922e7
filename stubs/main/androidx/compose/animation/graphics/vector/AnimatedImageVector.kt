// Stand-in for animation-graphics' AnimatedImageVector (see AnimationGraphicsStandIn.kt): holds the vector it draws.
package androidx.compose.animation.graphics.vector

import androidx.compose.ui.graphics.vector.ImageVector

class AnimatedImageVector(val imageVector: ImageVector) {
    companion object
}
