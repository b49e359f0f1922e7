/*
 * Shows a URL in a WebView with JavaScript and DOM storage enabled, and gives subclasses hooks for
 * when a page starts and finishes loading. newInstance passes the URL and a bottom-nav flag
 * through the arguments. The binding is inflated in onCreateView and the page is loaded in
 * onActivityCreated, so setupWebView depends on that order. When the flag is set, the host's
 * bottom navigation is shown while the fragment is started and hidden again on stop. Back presses
 * step through the web history before leaving the fragment.
 */
package io.dalvevio.android.common.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import app.di.BaseFragment
import app.binding.WebViewBinding
import app.di.BottomNavHost
import app.util.map.ScreenNames

open class WebViewFragment : BaseFragment()
{
    companion object {
        /**
         * Both values go into the arguments bundle, so they survive fragment recreation;
         * showBottomNav defaults to false.
         */
        fun newInstance(
            url: String,
            showBottomNav: Boolean = false,
        ): WebViewFragment = WebViewFragment().apply {
                arguments = bundleOf(
                    "url" to url,
                    "show_bottom_nav" to showBottomNav,
                )
            }
    }

    /**
     * Set in onCreateView; reading it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: WebViewBinding

    /** Hooks for subclasses: a page started / finished loading. */
    open fun onWebPageStarted() {}
    open fun onWebPageFinished() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupWebView()
    }

    private fun setupWebView() {
        // Throws if the fragment has no "url" argument; newInstance always supplies one.
        val url = arguments?.getString("url")!!

        with(binding.webView) {
            loadUrl(url)
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, pageUrl: String?) {
                    super.onPageFinished(view, pageUrl)
                    // Exceptions from the finish hook are caught and printed, while exceptions
                    // from the start hook propagate.
                    try {
                        onWebPageFinished()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onPageStarted(
                    view: WebView?,
                    pageUrl: String?,
                    favicon: Bitmap?,
                ) {
                    super.onPageStarted(view, pageUrl, favicon)
                    onWebPageStarted()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = WebViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        errorReporter().report(activity, ScreenNames.fromSimpleName(javaClass.simpleName))
    }

    override fun onStart() {
        super.onStart()
        // getBoolean falls back to false, so the !! only throws when arguments itself is null.
        val showBottomNav = arguments?.getBoolean("show_bottom_nav", false)!!
        if (showBottomNav) (activity as? BottomNavHost)?.bottomNav?.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart; a host that is not a BottomNavHost is left untouched.
        val showBottomNav = arguments?.getBoolean("show_bottom_nav", false)!!
        if (showBottomNav) (activity as? BottomNavHost)?.bottomNav?.visibility = View.GONE
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Bound to this fragment's view lifecycle. Back walks the web history first and hands off only
        // when there is none left.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else if (isEnabled) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
