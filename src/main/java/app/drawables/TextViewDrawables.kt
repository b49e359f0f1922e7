/*
 * Resolves icon size, four side drawables and padding from a VectorTextViewParams and applies them
 * to a TextView. Each side drawable is resized with resize and then tinted with tint, so every
 * side shares the same size and tint colour.
 */
package app.drawables

import android.widget.TextView
import drawableres.DrawableResources
import vectortextview.VectorTextViewParams

fun applyCompoundDrawables(textView: TextView, vectorTextViewParams: VectorTextViewParams) {
    // An explicit pixel height wins, then iconHeightRes, then iconSizeRes as a shared fallback;
    // e.g. with only iconSizeRes set, height and width both come from that one dimension.
    val height = vectorTextViewParams.iconHeight ?: (vectorTextViewParams.iconHeightRes?.let { textView.context.resources.getDimensionPixelSize(it.toInt()) }) ?: (vectorTextViewParams.iconSizeRes?.let { textView.context.resources.getDimensionPixelSize(it.toInt()) })
    val width = vectorTextViewParams.iconWidth ?: (vectorTextViewParams.iconWidthRes?.let { textView.context.resources.getDimensionPixelSize(it.toInt()) }) ?: (vectorTextViewParams.iconSizeRes?.let { textView.context.resources.getDimensionPixelSize(it.toInt()) })
    // A Drawable object takes precedence over its resource id, and if both are null this side
    // stays empty. If either width or height is null, resize returns the drawable at its own size.
    val leftDrawable = (vectorTextViewParams.drawableLeft ?: (vectorTextViewParams.drawableLeftRes?.let { DrawableResources.getDrawable(textView.context, it.toInt()) }))?.let {
        tint(
            resize(
                it,
                textView.context,
                width,
                height
            ), vectorTextViewParams.tintColor
        )
    }
    val rightDrawable = (vectorTextViewParams.drawableRight ?: (vectorTextViewParams.drawableRightRes?.let { DrawableResources.getDrawable(textView.context, it.toInt()) }))?.let {
        tint(
            resize(
                it,
                textView.context,
                width,
                height
            ), vectorTextViewParams.tintColor
        )
    }
    val topDrawable = (vectorTextViewParams.drawableTop ?: (vectorTextViewParams.drawableTopRes?.let { DrawableResources.getDrawable(textView.context, it.toInt()) }))?.let {
        tint(
            resize(
                it,
                textView.context,
                width,
                height
            ), vectorTextViewParams.tintColor
        )
    }
    val bottomDrawable = (vectorTextViewParams.drawableBottom ?: (vectorTextViewParams.drawableBottomRes?.let { DrawableResources.getDrawable(textView.context, it.toInt()) }))?.let {
        tint(
            resize(
                it,
                textView.context,
                width,
                height
            ), vectorTextViewParams.tintColor
        )
    }
    // This call sizes each drawable from its intrinsic dimensions, so the bitmap built by resize
    // sets the drawn icon size.
    textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
    // Explicit padding beats the resource value; with both null the TextView keeps its current
    // padding.
    vectorTextViewParams.compoundDrawablePadding?.let { textView.compoundDrawablePadding = it.toInt() } ?: vectorTextViewParams.compoundDrawablePaddingRes
        ?.let { textView.compoundDrawablePadding = textView.context.resources.getDimensionPixelSize(it.toInt()) }
}
