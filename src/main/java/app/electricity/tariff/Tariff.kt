/*
 * Describes a tariff by display name, with optional id, info and full name.
 */
package app.electricity.tariff

data class Tariff(
    val id: String?,
    val displayName: String,
    val displayInfo: String?,
    val fullName: String?
)
