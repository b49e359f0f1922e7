/*
 * UNSPECIFIED, with both sides Undefined, equals any Size built the same way.
 */
package app.size

data class Size(val width: Dimension, val height: Dimension) {
    companion object {
        val UNSPECIFIED = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
