package account.settings

/** Which confirmation dialog the settings screen shows. */
sealed class DialogState

object NoDialog : DialogState()

object SignOutDialog : DialogState()

object DeleteAccountDialog : DialogState()
