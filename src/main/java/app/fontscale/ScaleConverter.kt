package app.fontscale

/** Converts between sp and dp for one font scale (Compose's fontscaling FontScaleConverter). */
internal interface ScaleConverter {
    fun dpToSp(dp: Float): Float
    fun spToDp(sp: Float): Float
}

/** Maps [x] from [x1]..[x2] onto [y1]..[y2], with [x] held inside its range (Android's MathUtils.constrainedMap). */
internal object LinearInterpolator {
    fun interpolate(y1: Float, y2: Float, x1: Float, x2: Float, x: Float): Float =
        y1 + (y2 - y1) * ((x - x1) / (x2 - x1)).coerceIn(0f, 1f)
}
