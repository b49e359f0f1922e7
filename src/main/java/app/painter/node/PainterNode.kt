/*
 * Shows press feedback through an EmptyStateComponents obtained from an ActivityModule2, which is
 * found once from the nearest view group of the current LocalView and then cached. drawPainter
 * adds a ripple for the press and stores the returned painter. drawForeground reapplies the
 * current size, radius, color and pressed alpha on every frame before drawing onto the native
 * canvas. stopPainter, clearPainter and onDetach release the painter or the container again.
 */
package app.painter.node

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

class PainterNode(
    interactionSource: InteractionSource,
    clipEnabled: Boolean,
    sizeHint: Dp,
    sizeProvider: ColorProducer,
    contentProvider: () -> RippleAlpha
) : BaseRepository,
    AbstractPainterNode(interactionSource, clipEnabled, sizeHint, sizeProvider, contentProvider) {
    /**
     * The setter invalidates draw, so both assigning a painter and clearing it trigger a redraw.
     */
    private var painter: EmptyStateComponents? = null
        set(value) {
            field = value
            invalidateDraw()
        }
    private var cachedDrawer: ActivityModule2? = null

    /**
     * The first call reads LocalView, so it needs an attached node; later calls return the cached
     * container.
     */
    private fun requireDrawer(): ActivityModule2 {
        cachedDrawer?.let {
            return it
        }
        val assistant =
            ChargeTargetInfoDrawer.createRippleContainer(ChargeTargetInfoDrawer.findNearestViewGroup(currentValueOf(LocalView)))
        cachedDrawer = assistant
        return assistant
    }

    /**
     * The radius is rounded for addRipple, for example 12.6f becomes 13.
     */
    override fun drawPainter(press: PressInteraction.Press, size: Size, scale: Float) {
        val newPainter =
            requireDrawer().getHostView(this).apply {
                addRipple(
                    press, clipEnabled, size, scale.roundToInt(), getSize(), contentProvider().pressedAlpha
                ) {
                    // The callback lets the painter request a redraw of this node.
                    this@PainterNode.invalidateDraw()
                }
            }
        painter = newPainter
    }

    override fun stopPainter(press: PressInteraction.Press) {
        // This acts on the current painter whatever press is passed in, and does nothing when no
        // painter is set.
        painter?.removeRipple()
    }

    /**
     * Properties are updated every frame so that size, radius, color or alpha changes made after
     * the press still take effect.
     */
    override fun drawForeground(drawScope: DrawScope) {
        with(drawScope.drawContext.canvas) {
            painter?.apply {
                updateRippleProperties(
                    intrinsicSize, sizeScale.roundToInt(), getSize(), contentProvider().pressedAlpha
                )
                draw(this@with.nativeCanvas)
            }
        }
    }

    override fun onDetach() {
        // This does nothing if no container was ever created.
        cachedDrawer?.disposeRipple(this)
    }

    override fun clearPainter() {
        painter = null
    }
}
