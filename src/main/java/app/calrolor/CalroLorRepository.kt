package app.calrolor

import app.charge.state.Success
import app.charge.state.ViewState
import app.util.map.toDB
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.CalroLorDTO
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.charge.rule.model.RuleNameDisplay

internal class CalroLorRepository(
    private val calroLorService: CalroLorApi,
    private val calroLorDao: CalroLorRepository2,
    private val nextSessionInfoDao: NextSessionDao,
) : CalroLorDao() {
    /**
     * Only the id of the given rule is used; the stored rule is the server's copy, and nothing is
     * stored if it does not map.
     */
    override suspend operator fun plus(rule: CalroLorDB) {
        fetchAndHandleUnit(
            block = { calroLorService.getRule(rule.id) },
            onSuccess = { it.toDB()?.let { db -> calroLorDao.insertRule(db) } }
        )
    }

    override fun observeRuleById(ruleId: String) = calroLorDao.observeRule(ruleId)

    override fun observeRules() = calroLorDao.observeRules()

    override fun observeRuleList() = ea.h_2.y(nextSessionInfoDao.observeNextSessionInfo())

    /**
     * Hidden rules are requested too; rules whose mapping gives null are dropped before syncing.
     */
    override suspend operator fun invoke() = fetchAndHandleResult(
        block = { calroLorService.getRules(includeHidden = true) },
        onSuccess = { calroLorDao.syncRules(it.mapNotNull { calroLor -> calroLor.toDB() }) }
    )

    override suspend fun getNextSessionInfo() {
        fetchAndHandle(
            block = { calroLorService.getRules(includeHidden = true) },
            onSuccess = { calroLorDao.syncRules(it.mapNotNull { calroLor -> calroLor.toDB() }) }
        )
    }

    override suspend fun clearNextSessionInfo() {
        fetchAndHandle(
            block = calroLorService::getNextSessionInfo,
            onSuccess = { it.toDB()?.let { db -> nextSessionInfoDao.insert(db) } },
        )
    }

    // replaces the rule when it already has an ID, otherwise creates it
    override suspend fun insertRuleDto(rule: CalroLorDTO) {
        fetchAndHandleUnit(
            block = {
                if (!rule.id.isNullOrEmpty()) {
                    // The last argument is true only for rules displayed as one-off; every other
                    // rule is replaced with false.
                    calroLorService.replaceRule(rule.id, rule, rule.ruleNameDisplay == RuleNameDisplay.DISPLAY_ONE_OFF)
                } else {
                    calroLorService.createRule(rule)
                }
            },
            onSuccess = { it.toDB()?.let { db -> calroLorDao.deleteRule(db) } }
        )
    }

    override suspend fun updateNextSessionInfo(nextSessionInfo: NextSessionInfoDB) {
        fetchAndHandleUnit(
            block = { calroLorService.replaceRule(nextSessionInfo.rule.id, nextSessionInfo.rule.toDTO(), isActive = true) },
            onSuccess = { response ->
                response.toDB()?.let {
                    // The stored next-session info keeps its other fields and takes the rule
                    // returned by the server, so both stores hold the same rule.
                    val updated = nextSessionInfo.copy(rule = it)
                    nextSessionInfoDao.insert(updated)
                    calroLorDao.updateRule(it)
                }
            }
        )
    }

    // on success, the rules and the next session info are fetched again
    override suspend fun deleteAllNextSessionInfo(): ViewState = fetchViewState { calroLorService.deletePresets() }.apply {
        if (this == Success) {
            invoke()
            clearNextSessionInfo()
        }
    }

    override suspend fun getLatestNextSessionInfo(): ViewState = fetchViewState { calroLorService.resetSolarMaxPreset() }.apply {
        // Refreshes only on Success; any other state is returned without refetching.
        if (this == Success) {
            invoke()
            clearNextSessionInfo()
        }
    }
}
