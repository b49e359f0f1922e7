/*
 * A fragment that inflates the sessions layout, recolours the host toolbar and its navigation
 * icon, and fills a ViewPager2 with a pager adapter and tab titles read from a string array. The
 * view is built in onCreateView. The adapter, page-change callback and TabLayoutMediator are set
 * up on the first onResume that finds the pager without an adapter, so later resumes of the same
 * view do not repeat that work. onDestroyView unregisters the callback that setup registered, and
 * every resume reports a screen name to analytics.
 */
package io.dalvevio.android.sessions.ui

import adapters.SessionsPagerAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.di.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.FragmentSessionsBinding
import host.LegacyFragmentHost
import io.dalvevio.android.R
import io.dalvevio.android.util.ui.AppBarNavIcon
import screens.ScreenNames
import util.NavigationUtils
import javax.inject.Inject

/**
 * Shows the session pages in a view pager with tabs.
 */
internal class SessionsFragment : BaseFragment() {

    companion object

    /**
     * Assigned in onCreateView and read by onResume, populateViews and onDestroyView, so those
     * calls must come after onCreateView.
     */
    private lateinit var binding: FragmentSessionsBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var tabNameArray: Array<String>

    private val navIcon: AppBarNavIcon = AppBarNavIcon.BACK_ARROW_BLACK

    /**
     * The same instance is registered in setupTabs and unregistered in onDestroyView, because
     * unregistering needs the identical object.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback = PageChangeCallback()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = FragmentSessionsBinding.inflate(layoutInflater)

        (activity as LegacyFragmentHost).toolbar?.setBackgroundColor(NavigationUtils.getColor(this, R.color.v2_dark_blue_bg))
        // This local shadows the navIcon property. It holds the toolbar's drawable, which is
        // tinted here, not the AppBarNavIcon returned by getNavigationIcon.
        val navIcon = (activity as LegacyFragmentHost).toolbar?.getNavigationIcon()
        navIcon?.setTint(NavigationUtils.getColor(this, R.color.v2_highlighter_green))

        binding.root.setBackgroundColor(NavigationUtils.getColor(this, R.color.v2_dark_blue_bg))
        binding.title.setTextColor(Color.WHITE)

        return binding.root
    }

    override fun onDestroyView() {
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The adapter, callback registration and tab mediator are set up once for each view, on
        // its first resume.
        if (binding.viewPager.adapter == null) populateViews()

        analytics().track(activity,
            ScreenNames.format(SessionsFragment::class.java.simpleName))
    }

    private fun populateViews() {
        binding.title.text = getString(R.string.title_activity_sessions)

        val tabs = resources.getStringArray(
            R.array.charge_sessions_tab_name)

        setupTabs(tabs)

        // The tab strip is fully wired by setupTabs but is still hidden.
        binding.tabLayout.visibility = View.GONE
    }

    private fun setupTabs(tabs: Array<String>) {
        tabNameArray = tabs

        // The page count equals the number of tab names, so every position the mediator asks about
        // indexes tabNameArray within range.
        val pagerAdapter = SessionsPagerAdapter(this,
            tabNameArray.size)
        binding.viewPager.adapter = pagerAdapter

        // Register the page change callback.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // Note: Mediator requires the adapter to be setup before construction.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabNameArray[position]
        }.attach()
    }

    override fun getNavigationIcon(): AppBarNavIcon {
        return navIcon
    }
}
