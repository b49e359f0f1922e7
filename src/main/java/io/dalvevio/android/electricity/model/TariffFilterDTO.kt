/*
 * A Gson-mapped filter whose raw string values toDB turns into FilterItem options, each paired
 * with its translation.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO
import com.google.gson.annotations.SerializedName as JsonName
import welmerel.LocalizedStringResolver

data class TariffFilterDTO(
    val property: String,
    val title: String,
    @field:JsonName("subTitle")
    val subtitle: String?,
    val value: List<String>
) : DTO {
    fun toDB(rawStringTranslator: LocalizedStringResolver): TariffFilterDB {
        return TariffFilterDB(
            property = property,
            title = title,
            subtitle = subtitle,
            options = value.map {
                // Keeps the raw value beside its translation; value's order and duplicates carry
                // over, and an empty list gives no options.
                FilterItem(
                    it,
                    rawStringTranslator.translateFilterValue(it)
                )
            }
        )
    }
}
