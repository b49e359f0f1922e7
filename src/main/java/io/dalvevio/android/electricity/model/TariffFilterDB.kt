/*
 * A filter's property, title, nullable subtitle and list of FilterItem options.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class TariffFilterDB(
    val property: String,
    val title: String,
    val subtitle: String?,
    val options: List<FilterItem>
) : DTO
