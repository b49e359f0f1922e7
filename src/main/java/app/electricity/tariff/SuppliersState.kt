package app.electricity.tariff

import io.dalvevio.android.electricity.model.ElectricitySupplierDB

/**
 * Sealed root for supplier screen states; subclasses must stay in this package and module.
 */
sealed class SuppliersState

/** Before the supplier list has come from the repository. */
object SuppliersInitial : SuppliersState()

/** The suppliers the repository holds. */
data class SuppliersFetched(val suppliers: List<ElectricitySupplierDB>) : SuppliersState()

/** The supplier list could not be fetched. */
object FetchFailedState : SuppliersState()
