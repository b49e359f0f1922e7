/*
 * Exposes a fixed set of two integer ids through the companion object.
 */
package app.constants

abstract class ConstantIds {
    companion object {
        private const val VERSION = 1

        val ids: Set<Int> = setOf<Int>(
            7,
            20
        )
    }
}
