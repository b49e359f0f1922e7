// Stand-in for animation-graphics' opt-in marker (see AnimationGraphicsStandIn.kt).
package androidx.compose.animation.graphics

@RequiresOptIn
annotation class ExperimentalAnimationGraphicsApi
