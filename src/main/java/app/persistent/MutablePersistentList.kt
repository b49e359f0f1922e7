package app.persistent

/**
 * Persistent [List] whose mutation methods return a new persistent instance and leave `this`
 * version of the list unchanged. To apply [MutableList] mutations and collect the resulting
 * persistent list, use a [Builder] and its [Builder.build].
 *
 * @see PersistentList
 */
interface MutablePersistentList<E> : PersistentList<E>, PersistentCollection<E> {

  /** Returns a [Builder] for a [MutableList] based on this [PersistentCollection]'s data. */
  fun builder(): Builder<E>

  /** Persistent counterpart of [kotlin.collections.MutableList.add] */
  fun add(element: E): MutablePersistentList<E>

  /** Persistent counterpart of [kotlin.collections.MutableList.add] at an [index] */
  fun add(index: Int, element: E): MutablePersistentList<E>

  /** Persistent counterpart of [kotlin.collections.MutableList.addAll] */
  fun addAll(elements: Collection<E>): MutablePersistentList<E>

  /** Persistent counterpart of [kotlin.collections.MutableList.remove] */
  fun remove(element: E): MutablePersistentList<E>

  /** Persistent counterpart of [kotlin.collections.MutableList.removeAll] */
  fun removeAll(elements: Collection<E>): MutablePersistentList<E>

  /** Persistent counterpart of [kotlin.collections.MutableList.removeAll] with a [predicate] */
  fun removeAll(predicate: (E) -> Boolean): MutablePersistentList<E>

  /** Persistent counterpart of [kotlin.collections.MutableList.set] */
  fun set(index: Int, element: E): MutablePersistentList<E>

  /** Persistent counterpart of [kotlin.collections.MutableList.removeAt] */
  fun removeAt(index: Int): MutablePersistentList<E>

  /**
   * [MutableList] whose mutations can be collected into a new [MutablePersistentList] with
   * [build].
   */
  interface Builder<E> : MutableList<E> {

    /** Returns new version of the [MutablePersistentList] with the mutations on this [Builder]. */
    fun build(): MutablePersistentList<E>
  }
}
