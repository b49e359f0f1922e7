package app.electricity

import kotlinx.coroutines.flow.Flow
import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import io.dalvevio.android.electricity.model.ElectricityTariffDB

/**
 * Tariff and supplier storage for one source; the helper operators below fix the order in which
 * these calls run.
 */
interface TariffSource {
    /**
     * Flow of tariffs available for this source.
     */
    fun tariffFlow(): Flow<List<ElectricityTariffDB>>

    /**
     * Flow of suppliers available for this source.
     */
    fun supplierFlow(): Flow<List<ElectricitySupplierDB>>

    /**
     * Saves the provided list of tariffs for this source.
     *
     * @param tariffs List of tariffs to save.
     */
    suspend fun saveTariffs(tariffs: List<ElectricityTariffDB>)

    /**
     * Removes the provided list of tariffs for this source.
     *
     * @param tariffs List of tariffs to remove.
     */
    suspend fun removeTariffs(tariffs: List<ElectricityTariffDB>)

    /**
     * Replaces the tariffs for this source with the provided list.
     *
     * @param tariffs List of tariffs to replace.
     */
    suspend fun replaceTariffs(tariffs: List<ElectricityTariffDB>)

    /**
     * Deletes stale tariffs for this source.
     */
    suspend fun deleteStaleTariffs()

    /**
     * Fetches suppliers for this source.
     */
    suspend fun fetchSuppliers()

    /**
     * Saves the provided list of suppliers for this source.
     *
     * @param suppliers List of suppliers to save.
     */
    suspend fun saveSuppliers(suppliers: List<ElectricitySupplierDB>)

    /**
     * Import these operators to write source(tariffs) and source + tariffs as statements; both
     * return Unit.
     */
    object TariffSourceHelper {

        /** Fetches suppliers, then saves [tariffs]. */
        suspend operator fun TariffSource.invoke(tariffs: List<ElectricityTariffDB>) {
            // Suppliers are fetched first; if this throws, the tariffs are not saved.
            fetchSuppliers()
            saveTariffs(tariffs)
        }

        /** Deletes stale tariffs, then replaces them with [tariffs]. */
        suspend operator fun TariffSource.plus(tariffs: List<ElectricityTariffDB>) {
            // Stale tariffs go first, so the replacement is never deleted by it; a failure here
            // skips the replacement.
            deleteStaleTariffs()
            replaceTariffs(tariffs)
        }
    }
}
