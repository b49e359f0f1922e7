/*
 * Asks the user to update, with a button that opens the store URL from resources and a skip link.
 * Both report their action to errorReporter and then defer to the host activity through
 * OnActionListener. The host must implement that interface, because onActivityCreated casts the
 * activity to it and the cast throws otherwise. The subtitle includes the name passed to
 * newInstance when one is present and uses a nameless variant when it is not. Coming back from the
 * store view with request code 1 calls onUpdateReturned.
 */
package io.dalvevio.android.splash.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.BaseFragment
import util.BundleBuilder
import app.util.map.ScreenNames.forName
import app.binding.ForceUpdateBinding
import io.dalvevio.android.R

/**
 * Fragment notifying the user that the app needs to be upgraded.
 */
class ForceUpdateFragment : BaseFragment() {

    companion object {
        private const val USER_NAME = "user_name"

        fun newInstance(userName: String?): ForceUpdateFragment {
            val forceUpdateFragment = ForceUpdateFragment()
            forceUpdateFragment.arguments =
                BundleBuilder.build(USER_NAME to userName)
            return forceUpdateFragment
        }
    }

    /**
     * Set in onActivityCreated; the click handlers and onActivityResult depend on it already being
     * set.
     */
    private lateinit var onActionListener: OnActionListener

    /**
     * Implemented by the host activity: onSkip runs after the skip link is tapped, and
     * onUpdateReturned runs when the store view returns.
     */
    interface OnActionListener {
        fun onSkip()
        fun onUpdateReturned()
    }

    private lateinit var binding: ForceUpdateBinding

    private fun onUpdateClicked(view: View) {
        errorReporter().trackAction(forName(ForceUpdateFragment::class.java.simpleName), "Update")
        // The resource URL becomes an ACTION_VIEW intent, and request code 1 here must match the
        // check in onActivityResult.
        val url = getString(R.string.app_play_store_url)
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivityForResult(intent, 1)
    }

    private fun onSkipClicked(view: View) {
        errorReporter().trackAction(forName(ForceUpdateFragment::class.java.simpleName), "Skip")
        onActionListener.onSkip()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws ClassCastException if the host activity does not implement OnActionListener.
        onActionListener = activity as OnActionListener

        // Null when the name was null or the argument is absent, which selects the subtitle
        // without a name.
        val userName = arguments?.getString(USER_NAME)
        // For a non-null name, the text is force_update_subtitle formatted with that name; for
        // null, it is force_update_subtitle_without_name.
        binding.subtitleText.text =
            userName?.let { getString(R.string.force_update_subtitle, it) }
                ?: getString(R.string.force_update_subtitle_without_name)

        binding.updateButton.setOnClickListener(::onUpdateClicked)
        binding.skipText.setOnClickListener(::onSkipClicked)
    }

    /**
     * Respond to returning from the app PlayStore page where the new app update should be.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode and data are ignored, so any return with code 1 counts, whether or not an
        // update happened.
        if (requestCode == 1) {
            onActionListener.onUpdateReturned()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated through the fragment's own layoutInflater rather than the inflater and
        // container arguments.
        binding =
            ForceUpdateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        errorReporter().trackScreen(
            activity,
            forName(ForceUpdateFragment::class.java.simpleName)
        )
    }
}
