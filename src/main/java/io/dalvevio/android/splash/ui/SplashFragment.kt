package io.dalvevio.android.splash.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.BaseFragment
import io.dalvevio.android.R

/** The logo SplashActivity shows while it checks the session and decides where the user goes. */
class SplashFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.splash_fragment, container, false)

    companion object {
        fun newInstance() = SplashFragment()
    }
}
