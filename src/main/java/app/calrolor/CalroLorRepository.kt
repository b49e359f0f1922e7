package app.calrolor

import app.charge.state.Success
import app.charge.state.ViewState
import app.util.map.toDB
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.CalroLorDTO
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.charge.rule.model.RuleNameDisplay

/**
 * Wraps calls to calroLorService and keeps two local stores, calroLorDao and nextSessionInfoDao,
 * in step with the responses; each call pairs a request lambda with a handler for its response.
 */
internal class CalroLorRepository(
    private val calroLorService: CalroLorApi,
    private val calroLorDao: CalroLorRepository2,
    private val nextSessionInfoDao: NextSessionDao,
) : CalroLorDao() {
    override suspend fun insert(rule: CalroLorDB) {
        // Fetches the full rule list rather than the single rule, then updates only the stored
        // rule whose id matches; if none matches or conversion gives null, nothing is written.
        fetchAndHandleUnit(
            { calroLorService.getRules(true) },
            { rules -> rules.firstOrNull { it.id == rule.id }?.toCalroLorDB()?.let { db -> calroLorDao.updateRule(db) } }
        )
    }

    override fun observeRuleById(ruleId: String) = calroLorDao.observeRule(ruleId)

    override fun observeRules() = calroLorDao.observeRules()

    /**
     * The cast lets filterNotNull drop emissions with no stored info; despite the name, this
     * streams next session info, not rules.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeRuleList() = (nextSessionInfoDao.observeNextSessionInfo() as Flow<NextSessionInfoDB?>).filterNotNull()

    /**
     * Calling the repository as a function fetches all rules and passes every rule that converts
     * to non-null to syncRules; the others are dropped.
     */
    suspend operator fun invoke() = fetchAndHandleResult(
        { calroLorService.getRules(true) },
        { calroLorDao.syncRules(it.mapNotNull { calroLor -> calroLor.toCalroLorDB() }) }
    )

    /**
     * Same fetch and sync as invoke, but through fetchAndHandle and returning nothing.
     */
    override suspend fun getNextSessionInfo() {
        fetchAndHandle(
            { calroLorService.getRules(true) },
            { calroLorDao.syncRules(it.mapNotNull { calroLor -> calroLor.toCalroLorDB() }) }
        )
    }

    override suspend fun clearNextSessionInfo() {
        // Fetches the next session info and stores it; nothing is inserted when toDB returns null.
        fetchAndHandle(
            calroLorService::getNextSessionInfo,
            { it.toDB()?.let { db -> nextSessionInfoDao.insert(db) } },
        )
    }

    // replaces the rule when it already has an ID, otherwise creates it
    override suspend fun insertRuleDto(rule: CalroLorDTO) =
        fetchAndHandleUnit(
            {
                if (!rule.id.isNullOrEmpty()) {
                    // The last argument is true only for rules shown as one-off.
                    calroLorService.replaceRule(rule.id!!, rule, rule.ruleNameDisplay == RuleNameDisplay.DISPLAY_ONE_OFF)
                } else {
                    calroLorService.createRule(rule)
                }
            },
            { it.toCalroLorDB().let { db -> calroLorDao.deleteRule(db) } }
        )

    override suspend fun insertNextSessionInfo(nextSessionInfo: NextSessionInfoDB) =
        fetchAndHandleUnit(
            { calroLorService.replaceRule(nextSessionInfo.rule.id, nextSessionInfo.rule.toDTO(), true) },
            { response ->
                response.toCalroLorDB().let {
                    // The rule the server returned replaces the one held in nextSessionInfo, so
                    // both stores get the server's version, the info first.
                    val updated = nextSessionInfo.copy(rule = it)
                    nextSessionInfoDao.insert(updated)
                    calroLorDao.updateRule(it)
                }
            }
        )

    // DELETE v1/chargeRules/{id}; the Room DAO's insertRule is its delete-by-id.
    override suspend fun deleteRule(rule: CalroLorDB): ViewState = fetchViewState { calroLorService.deleteRule(rule.id) }.apply {
        // The local entry is removed only when the server reports Success; on any other state the
        // local rule stays.
        if (this == Success) calroLorDao.insertRule(rule)
    }

    // The Room DAO's fetchRules is its delete-all.
    override suspend fun deleteAllRules() = calroLorDao.fetchRules()

    /**
     * The success handler is empty, so only the resulting ViewState matters.
     */
    private suspend fun <T> fetchViewState(request: () -> app.data.PendingRequest<T>): ViewState = fetchAndHandleUnit(request) {}

    // on success, the rules and the next session info are fetched again
    override suspend fun deleteAllNextSessionInfo(): ViewState = fetchViewState { calroLorService.deletePresets() }.apply {
        if (this == Success) {
            // Rules resync before the info is fetched again; apply returns the delete's ViewState,
            // so the refresh results are not reflected in it.
            invoke()
            clearNextSessionInfo()
        }
    }

    /**
     * Follows the same refresh path as deleteAllNextSessionInfo after resetting the preset.
     */
    override suspend fun getLatestNextSessionInfo(): ViewState = fetchViewState { calroLorService.resetSolarMaxPreset() }.apply {
        if (this == Success) {
            invoke()
            clearNextSessionInfo()
        }
    }
}
