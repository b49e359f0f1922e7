// Stand-in for androidx.compose.animation:animation-graphics, which no registry here serves. Own code with only
// the members the app calls (AnimatedIcon): AnimatedImageVector.animatedVectorResource(id) and
// rememberAnimatedVectorPainter(vector, atEnd). It draws the drawable's vector as it stands, without animating it.
@file:JvmName("AnimationGraphicsStandIn")

package androidx.compose.animation.graphics.res

import androidx.annotation.DrawableRes
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource

@Composable
fun AnimatedImageVector.Companion.animatedVectorResource(@DrawableRes id: Int): AnimatedImageVector =
    AnimatedImageVector(ImageVector.vectorResource(id))

@Composable
fun rememberAnimatedVectorPainter(animatedImageVector: AnimatedImageVector, atEnd: Boolean): Painter =
    rememberVectorPainter(animatedImageVector.imageVector)
