/*
 * Shows a screen inflated from ChargerSolarLearnMoreBinding with a close icon in the app bar; once
 * the activity is created it hands the scroll view to ChartConfig, and each resume reports the
 * screen under a fixed name.
 */
package io.dalvevio.android.charge.device.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.BaseFragment
import app.binding.ChargerSolarLearnMoreBinding
import chart.ChartConfig
import io.dalvevio.android.util.ui.AppBarNavIcon

class SolarLearnMoreFragment : BaseFragment() {
    companion object
    /**
     * Assigned in onCreateView, which runs before onActivityCreated reads it.
     */
    private lateinit var binding: ChargerSolarLearnMoreBinding

    override fun appBarNavIcon() = AppBarNavIcon.CLOSE_BLACK

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ChartConfig.prepare(binding.scrollView, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChargerSolarLearnMoreBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        this.errorReporter().reportScreen(activity, "SolarExplainer")
    }
}
