package io.dalvevio.android.util

/**
 *
 * DTO for Paging.
 *
 */
interface PagingDTO<T> : DTO {

    /**
     * Mutable and nullable, so a key can be cleared or replaced later.
     */
    var pagingKey: T?
}
