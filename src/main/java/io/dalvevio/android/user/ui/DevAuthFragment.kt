/*
 * A fragment with one sign-in button that launches a sign-in activity built by the injected
 * AuthUI, offering Google, email, phone and anonymous providers. The host activity must implement
 * OnAuthListener. It is cast in onActivityCreated and is told of a successful result before this
 * fragment pops itself from the back stack. Results with request code 1 are handled here, and any
 * other code goes to the base class. A result with code 1 that is not RESULT_OK does nothing. A
 * back press finishes the host activity.
 */
package io.dalvevio.android.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.BaseFragment
import com.firebase.ui.auth.AuthUI
import app.binding.FragmentDevAuthBinding
import io.dalvevio.android.R
import app.prefs.PreferencesRepository as UserPreferences
import app.util.map.ScreenNames
import javax.inject.Inject

class DevAuthFragment : BaseFragment() {

    interface OnAuthListener {
        fun onSignedIn()
    }

    companion object

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var authUI: AuthUI

    private lateinit var onAuthListener: OnAuthListener

    private lateinit var binding: FragmentDevAuthBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDevAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A host activity that does not implement OnAuthListener makes this cast throw.
        onAuthListener = activity as OnAuthListener
        binding.signInButton.setOnClickListener { v ->
            errorReporter().trackEvent(ScreenNames.format(DevAuthFragment::class.java.simpleName), "SignIn")
            startAuthFlow()
        }
    }

    /**
     * Request code 1 must match the check in onActivityResult, which is the only place this result
     * is read.
     */
    private fun startAuthFlow() {
        // Create and launch sign-in intent
        startActivityForResult(
            authUI.createSignInIntentBuilder()
                .setAvailableProviders(
                    listOf(
                        AuthUI.IdpConfig.GoogleBuilder().build(),
                        AuthUI.IdpConfig.EmailBuilder().build(),
                        AuthUI.IdpConfig.PhoneBuilder().build(),
                        AuthUI.IdpConfig.AnonymousBuilder().build()
                    )
                )
                .setLogo(R.drawable.ohme_logo)
                .setTheme(R.style.AppTheme_NoActionBar)
                .setIsSmartLockEnabled(false, false)
                .setTosAndPrivacyPolicyUrls("https://www.company.example/mobile-terms-and-conditions/", "https://www.company.example/privacy-policy/")
                .build(), 1
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {
                onAuthListener.onSignedIn()
                // The listener is notified before the pop, so the host learns of the sign-in
                // before this fragment leaves.
                parentFragmentManager.popBackStack()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }



    override fun onResume() {
        super.onResume()
        errorReporter().trackScreen(activity,
            ScreenNames.format(DevAuthFragment::class.java.simpleName))
    }

    override fun consumesBackPress(): Boolean {
        // The activity is finished whatever the base class then decides about consuming the press.
        activity?.finish()
        return super.consumesBackPress()
    }
}
