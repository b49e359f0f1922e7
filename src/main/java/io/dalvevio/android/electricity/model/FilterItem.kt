/*
 * Pairs a raw filter value with the text that is shown for it.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class FilterItem(val rawItem: String, val displayValue: String) : DTO
