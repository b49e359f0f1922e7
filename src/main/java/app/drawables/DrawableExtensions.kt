/*
 * Renders a drawable into a new ARGB_8888 bitmap of a given size, and wraps a drawable with a
 * one-colour tint. Each function returns its input untouched when its size or colour argument is
 * null.
 */
package app.drawables

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint

fun resize(drawable: Drawable, context: Context, width: Int?, height: Int?): Drawable {
    if (width == null || height == null) return drawable
    val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Bounds must be set before draw so the image fills the whole bitmap; the passed drawable
    // keeps these bounds afterwards.
    drawable.setBounds(0, 0, width.toInt(), height.toInt())
    drawable.draw(canvas)
    return BitmapDrawable(context.resources, bitmap)
}

fun tint(drawable: Drawable, color: Int?): Drawable {
    if (color != null) {
        val wrapped = DrawableTint.wrap(drawable)
        DrawableTint.setTintList(wrapped, ColorStateList.valueOf(color.toInt()))
        return wrapped
    }
    return drawable
}
