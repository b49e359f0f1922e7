/*
 * Describes one HTTP request by method, headers, URL and whether to follow redirects; only the
 * body can be reassigned after creation, and it may be null.
 */
package io.dalvevio.android.repo.network

import io.dalvevio.android.util.DTO
import io.dalvevio.android.util.network.HttpMethod

data class RequestDTO(
    val method: HttpMethod,
    var body: String?,
    val headers: Map<String, String>,
    val url: String,
    val followRedirect: Boolean
) : DTO
