/*
 * Abstract repository for charge rules held as CalroLorDB. Subclasses supply the flows, the fetch
 * and the writes, and syncRules chains the fetch and the save.
 */
package app.calrolor

import kotlinx.coroutines.flow.Flow
import io.dalvevio.android.charge.rule.model.CalroLorDB

abstract class CalroLorRepository2 {
    abstract fun observeRules(): Flow<List<CalroLorDB>>
    abstract fun observeRule(ruleId: String): Flow<CalroLorDB?>
    abstract suspend fun fetchRules()
    abstract suspend fun saveRules(newRules: List<CalroLorDB>)
    abstract suspend fun insertRule(rule: CalroLorDB)
    abstract suspend fun updateRule(rule: CalroLorDB)
    abstract suspend fun deleteRule(rule: CalroLorDB)

    /**
     * saveRules runs only after fetchRules returns normally, so an exception from the fetch skips
     * the save.
     */
    open suspend fun syncRules(existingRules: List<CalroLorDB>) {
        fetchRules()
        saveRules(existingRules)
    }
}
