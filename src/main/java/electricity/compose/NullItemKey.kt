/*
 * Ignores its argument and always returns null, whatever item is passed.
 */
package electricity.compose

internal object NullItemKey {
    operator fun invoke(item: Any?) = null
}
