/*
 * Supplies a square Size read from the context's display metrics on each call, with equality and
 * hashing based on the wrapped context.
 */
package app.size

import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.max

class ContextSizeProvider(private val context: Context) : SizeProvider {
    override suspend fun getSize(): Size {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        // On a 1080×2400 display, max picks 2400, and both sides of the returned Size use that one
        // value.
        val sizePixels = pixels(max(displayMetrics.widthPixels, displayMetrics.heightPixels))

        return Size(sizePixels, sizePixels)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ContextSizeProvider && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
