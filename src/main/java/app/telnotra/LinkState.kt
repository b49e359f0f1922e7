package app.telnotra

/** The outcome of linking a charger by its id: loading, CompleteLink, FailedLink or LinkRetryState. */
sealed interface LinkState

/** The link request is in flight. */
object LinkLoadingState : LinkState

/** An "ohmb" charger: it is set up over Wi-Fi or Bluetooth instead of being linked here. */
data class LinkRetryState(val chargerId: String) : LinkState

/** How an entered or scanned charger id is linked. */
sealed class ConnectedState(val chargerId: String)

/** "ohmb" ids: straight to the Wi-Fi/Bluetooth choice. */
class AutoLinkMode(chargerId: String) : ConnectedState(chargerId)

/** Any other id: linked over the backend. */
class ManualLinkMode(chargerId: String) : ConnectedState(chargerId)
