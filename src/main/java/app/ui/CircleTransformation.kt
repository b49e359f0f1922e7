/*
 * A Picasso transformation that crops a bitmap to its centred square and returns a new bitmap with
 * only the inscribed circle painted from it.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class CircleTransformation : Transformation {

    override fun key(): String {
        return "circle"
    }

    override fun transform(source: Bitmap): Bitmap {
        //Calculate the size to fill view circle
        val size = Math.min(source.width, source.height)

        // These offsets centre the crop: a 200x100 source gives size 100, x 50 and y 0.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        val squareBitmap = Bitmap.createBitmap(source, x, y, size, size)

        // Picasso expects the input to be recycled when a different bitmap is returned, and
        // createBitmap may return the source itself when nothing is cropped.
        if (squareBitmap != source) {
            source.recycle()
        }

        val bitmap = Bitmap.createBitmap(size, size, squareBitmap.config!!)

        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true

        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)

        squareBitmap.recycle()
        return bitmap
    }
}
