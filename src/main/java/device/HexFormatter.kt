/*
 * Formats one byte as two lowercase hex digits, negative bytes included, for ByteArray.toHex.
 */
package device

@Suppress("NOTHING_TO_INLINE")
internal object HexFormatter {
    inline fun formatByte(b: Byte): CharSequence = String.format("%02x", b)
}
