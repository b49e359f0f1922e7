package app.size

/** Gives an image request its target size (Coil's SizeResolver, over this package's Size). */
interface SizeProvider {
    suspend fun getSize(): Size
}

/** A dimension of [px] pixels (px > 0). */
fun pixels(px: Int): Dimension = Dimension.Pixels(px)
