/*
 * Shows one of two title and subtitle pairs, picked by the string given to newInstance, and ends
 * the process once the fragment stops or detaches. newInstance stores that string under the
 * USER_NAME argument key. onCreateView inflates the binding, and onActivityCreated, which runs
 * after it, fills the labels. onResume reports the screen to errorReporter. Because onStop calls
 * exitProcess(0), anything that stops this screen ends the process, including sending the app to
 * the background.
 */
package io.dalvevio.android.splash.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.BaseFragment
import util.BundleBuilder
import app.util.map.ScreenNames.forName
import app.binding.BetaWelcomeBinding
import io.dalvevio.android.R
import kotlin.system.exitProcess

/**
 * Fragment informing the user that the app has switched between the beta and production environments.
 */
class BetaWelcomeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BetaWelcomeBinding

    companion object {
        /**
         * Argument key under which newInstance stores the environment string and onActivityCreated
         * reads it back.
         */
        private const val USER_NAME = "user_name"

        fun newInstance(environment: String): BetaWelcomeFragment {
            val betaWelcomeFragment = BetaWelcomeFragment()
            betaWelcomeFragment.arguments = BundleBuilder.build(USER_NAME to environment)
            return betaWelcomeFragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The match is exact and case-sensitive: only "Production" picks the production texts,
        // while "production", null or missing arguments all fall through to the beta texts.
        if (arguments?.getString(
                USER_NAME
            ) == "Production") {
            binding.titleLabel.text = getString(R.string.change_production_title)
            binding.subtitleLabel.text = getString(R.string.change_production_subtitle)
        } else {
            binding.titleLabel.text = getString(R.string.change_beta_title)
            binding.subtitleLabel.text = getString(R.string.change_beta_subtitle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attaching, because the fragment manager adds the returned root to the
        // container itself.
        binding = BetaWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called when fragment is no longer in use.
     * Kills the app.
     **/
    override fun onDetach() {
        super.onDetach()
        exitProcess(0)
    }

    override fun onResume() {
        super.onResume()
        // The screen name comes from the simple class name "BetaWelcomeFragment", mapped through
        // forName.
        errorReporter().trackScreen(
            activity,
            forName(BetaWelcomeFragment::class.java.simpleName)
        )
    }

    /**
     * Kills the app when the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        exitProcess(0)
    }
}
