/*
 * Holds a supplier as its DTO type; toDB turns it into the parcelable ElectricitySupplierDB.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class ElectricitySupplierDTO(
        val id: String,
        val displayName: String,
        val logoUrl: String,
        val signInSupported: Boolean,
        val promo: PromoDTO?
) : DTO {

    /**
     * signInSupported has no matching field in ElectricitySupplierDB, so it is dropped here.
     */
    fun toDB(): ElectricitySupplierDB =
        ElectricitySupplierDB(
            this.id,
            this.displayName,
            this.logoUrl,
            this.promo
        )

}
