package app.persistent

import app.persistent.internal.RangeChecks

/**
 * Read-only [List] that is also a [PersistentCollection].
 */
interface PersistentList<E> : List<E>, PersistentCollection<E> {

  /**
   * Returns a view of the portion of this persistent list between the specified [fromIndex]
   * (inclusive) and [toIndex] (exclusive). If [fromIndex] and [toIndex] are equal, the returned
   * persistent list is empty.
   */
  public override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
    return PersistentSubList(this, fromIndex, toIndex)
  }

  /**
   * Simple [subList] implementation that works for any [PersistentList] and stores a reference to
   * the [source].
   */
  private class PersistentSubList<E>(
    private val source: PersistentList<E>,
    private val offset: Int,
    private val end: Int
  ) : AbstractList<E>(), PersistentList<E> {

    override val size: Int

    init {
      // The bounds are checked against the source once, at construction, so get only has to check
      // against the view's own size.
      RangeChecks.checkSubRange(offset, end, source.size)
      size = end - offset
    }

    override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
      RangeChecks.checkSubRange(fromIndex, toIndex, size)
      // A nested view points at the original source with summed offsets, so views never chain. For
      // example, offset 2 with subList(1, 3) reads source indices 3 to 4.
      return PersistentSubList(source, offset + fromIndex, offset + toIndex)
    }

    override fun get(index: Int): E {
      // An index past the end of the view is rejected even when it is still inside the source.
      RangeChecks.checkIndex(index, size)
      return source[offset + index]
    }
  }
}
