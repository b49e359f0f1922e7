/*
 * Combines the rule list stream with the current charge session stream and, on each emission of
 * either, resolves one CalroLorDB through CalroLorResolver, passing in the result from the
 * previous emission.
 */
package app.charge

import app.charge.state.toChargeState
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.ruleresolver.CalroLorResolver
import io.dalvevio.android.charge.rule.model.CalroLorDB
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class CalroLorCalculator @javax.inject.Inject constructor(
    private val calroLorRepository: CalroLorDao,
    private val chargeSessionRepo: ChargeSessionRepository2
) {

    /**
     * Holds the last resolved rule; it is null until the first emission and is fed back into the
     * next resolve call.
     */
    var cachedRule: CalroLorDB? = null

    fun observeCalroLor(): Flow<CalroLorDB> =
        combine(
            calroLorRepository.observeRuleList(),
            chargeSessionRepo.observeCurrentSession()
        ) { nextSession, status ->
            CalroLorResolver.resolve(status.toChargeState(), nextSession, status, this.cachedRule)
            .also {
                cachedRule = it
            }
        }

}
