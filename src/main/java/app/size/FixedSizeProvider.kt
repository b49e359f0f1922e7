/*
 * Returns the Size given at construction on every call; providers are equal, and hash alike, when
 * their sizes are equal.
 */
package app.size

class FixedSizeProvider(private val size: Size) : SizeProvider {

    override suspend fun getSize(): Size {
        return size
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is FixedSizeProvider && size == other.size
    }

    override fun hashCode(): Int = size.hashCode()
}
