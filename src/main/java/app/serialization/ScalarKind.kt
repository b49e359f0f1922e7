/*
 * Sealed set of nine singleton kinds for primitive values and strings, so a when over ScalarKind
 * needs no else branch.
 */
package app.serialization

sealed class ScalarKind : DescriptorKind() {
    object BooleanKind : ScalarKind()
    object ByteKind : ScalarKind()
    object CharKind : ScalarKind()
    object ShortKind : ScalarKind()
    object IntKind : ScalarKind()
    object LongKind : ScalarKind()
    object FloatKind : ScalarKind()
    object DoubleKind : ScalarKind()
    object StringKind : ScalarKind()
}
