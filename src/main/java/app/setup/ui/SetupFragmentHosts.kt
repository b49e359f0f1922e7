package app.setup.ui

import io.dalvevio.android.user.model.UserSetupState

/** The activity showing the welcome screen. */
interface WelcomeFragmentHost

/** The activity showing the legal documents; told when the user has accepted them. */
interface LegalDocumentsFragmentHost {
    fun onLegalDocumentsAccepted()
}

/** The activity showing profile setup; told to carry on with the user's outstanding steps. */
interface ProfileSetupFragmentHost {
    fun onUserSetupStateChanged(userSetupState: UserSetupState)
}
