package app.ui.tariff

/** A host that can reload its tariff/routine content on request (NavigationHandler's RefreshRoutineEvent). */
interface TariffReloadable {
    fun reload()
}
