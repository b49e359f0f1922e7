/*
 * Models one side of a size as a positive pixel count or Undefined; the private constructor keeps
 * these the only two kinds.
 */
package app.size

sealed class Dimension private constructor() {
    class Pixels(
        val px: Int,
    ) : Dimension() {
        init {
            // Zero or negative values throw IllegalArgumentException, so Pixels(0) cannot be
            // built.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Pixels && px == other.px
        }

        override fun hashCode(): Int {
            // Equal Pixels share px, so px itself works as the hash.
            return px
        }

        override fun toString(): String {
            return px.toString()
        }
    }

    object Undefined : Dimension() {
        override fun toString(): String {
            return "Dimension.Undefined"
        }
    }
}
