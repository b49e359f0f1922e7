/*
 * Holds one HTTP request as a serializable value: method, URL, headers, optional query parameters
 * and body, redirect and proxy flags, and identifiers.
 */
package io.dalvevio.android.util.network

import kotlinx.serialization.Serializable

/**
 * Properties are open so subclasses can override them; body, ohmeUserId and requestId are var, so
 * they can be set after construction, while everything else is fixed.
 */
@Serializable
open class Request(
    open val method: HttpMethod,
    open val url: String,
    open val headers: Map<String, String> = mutableMapOf(),
    open val queryParams: Map<String, String>? = null,
    open var body: String? = null,
    open val followRedirect: Boolean = true,
    open val additionalData: Map<String, String>? = null,
    open var ohmeUserId: String? = null,
    open val useProxy: Boolean? = null,
    open var requestId: String? = null
)
