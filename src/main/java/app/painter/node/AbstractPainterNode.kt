/*
 * Collects interactions from the node's interactionSource once attached and sends them down one of
 * two paths. Press, release and cancel events go to the subclass's drawPainter and stopPainter,
 * but only after the first onRemeasured has supplied a size and radius; events that arrive earlier
 * are buffered and replayed then. Every other interaction goes to a lazily created
 * PriceCapScreenKt layer. Drawing paints the content first, then that layer's state, then the
 * subclass foreground.
 */
package app.painter.node

import androidx.collection.MutableObjectList
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class AbstractPainterNode(
    private val interactionSource: InteractionSource,
    protected val clipEnabled: Boolean,
    private val sizeHint: Dp,
    private val sizeProvider: ColorProducer,
    protected val contentProvider: () -> RippleAlpha
) : Modifier.Node(), CompositionLocalConsumerModifierNode, DrawModifierNode, LayoutAwareModifierNode {

    /**
     * Radius in pixels handed to drawPainter and the state layer; it stays 0 until the first
     * remeasure.
     */
    protected var sizeScale = 0f
        private set
    /**
     * Turning auto-invalidation off means redraws happen only through the explicit invalidateDraw
     * calls, such as the one in ensureLayer.
     */
    override val shouldAutoInvalidate: Boolean = false
    /**
     * Stays null until the first interaction that is not a PressInteraction arrives.
     */
    private var cacheLayer: PriceCapScreenKt? = null
    /**
     * Set once by onRemeasured and never reset, so buffering applies only before the first
     * measurement.
     */
    private var sizeKnown = false
    protected var intrinsicSize: Size = Size.Zero
        private set

    // Press interactions received before the first measurement, replayed once the size is known
    private val pendingEvents = MutableObjectList<PressInteraction>()

    /**
     * Starts the ripple for a press
     */
    abstract fun drawPainter(press: PressInteraction.Press, size: Size, scale: Float)

    /**
     * Removes the ripple once its [PressInteraction.Press] is
     * released or cancelled
     */
    abstract fun stopPainter(press: PressInteraction.Press)

    /**
     * Called last in draw, after the content and the state layer, so whatever it paints sits on
     * top.
     */
    abstract fun drawForeground(drawScope: DrawScope)

    override fun onAttach() {
        // The collection runs in the node's coroutineScope, so it stops when the node is detached.
        coroutineScope.launch {
            // Each collected interaction either goes to the press path or, if it is not a
            // PressInteraction, to ensureLayer with the collecting coroutine as scope.
            interactionSource.interactions.collect { p ->
                when (p) {
                    is PressInteraction -> if (sizeKnown) {
                        dispatchEvent(p = p)
                    } else {
                        // Without a measured size, drawPainter would get Size.Zero and a radius of
                        // 0.
                        pendingEvents.add(p)
                    }
                    else -> ensureLayer(p, this)
                }
            }
        }
    }

    /**
     * This runs on every remeasure, so intrinsicSize and sizeScale follow the latest layout size.
     */
    override fun onRemeasured(size: IntSize) {
        sizeKnown = true
        val density = requireDensity()
        this.intrinsicSize = size.toSize()
        // A NaN value means no explicit size was given (Dp.Unspecified), so the radius is derived
        // from the bounds and clipEnabled.
        if (sizeHint.value.isNaN()) {
            sizeScale = rippleEndRadius(
                density, clipEnabled, this.intrinsicSize
            )
        } else {
            // For example, a sizeHint of 10.dp at density 2 gives a sizeScale of 20f.
            sizeScale = with(density) { sizeHint.toPx() }
        }
        // Buffered events are replayed in arrival order now that a size exists, so a press that
        // was queued is still followed by its release.
        pendingEvents.forEach {
            dispatchEvent(p = it)
        }
        // Clearing keeps later remeasures from replaying the same events again.
        pendingEvents.clear()
    }

    /**
     * Release and Cancel both pass the original Press they end to stopPainter.
     */
    private fun dispatchEvent(p: PressInteraction) {
        when (p) {
            is PressInteraction.Press -> drawPainter(p, intrinsicSize, sizeScale)
            is PressInteraction.Release -> stopPainter(p.press)
            is PressInteraction.Cancel -> stopPainter(p.press)
        }
    }

    /**
     * The layer is built on first use and reused afterwards; invalidateDraw makes the next frame
     * include it.
     */
    private fun ensureLayer(p: Interaction, outerScope: CoroutineScope) {
        var layer = cacheLayer
        if (layer == null) {
            layer = PriceCapScreenKt(clipEnabled, contentProvider)
            invalidateDraw()
            cacheLayer = layer
        }
        layer.handleInteraction(p, outerScope)
    }

    /**
     * drawStateLayer receives the current radius and the color read from getSize.
     */
    override fun ContentDrawScope.draw() {
        drawContent()
        cacheLayer?.drawStateLayer(this, sizeScale, getSize())
        drawForeground(this)
    }

    /**
     * Calls sizeProvider each time, so every draw and press uses its current Color.
     */
    fun getSize(): Color = sizeProvider()
}
