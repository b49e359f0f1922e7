/*
 * Hosts a screen with three bottom-navigation tabs: charging, help and settings. Each tab is shown
 * by replacing whatever fragment sits in fragmentContainer. onCreate injects the dependencies,
 * inflates the binding, wires the tab listener, shows the charging tab and installs a back
 * handler. The back handler pops the back stack if it has entries, else returns to the charging
 * tab, else finishes. getBottomNav reads the lateinit binding, so it only works after onCreate has
 * run.
 */
package io.dalvevio.android

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.fenrania.link.NoInternetBtChargerFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.di.BottomNavHost
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.binding.NoInternetBinding
import help.ui.HelpFragment
import app.injection.HasAndroidInjector
import app.injection.InjectionHelper
import javax.inject.Inject
import app.navigation.NavigationHandler
import app.prefs.PreferencesRepository as SessionStore
import app.settings2.NoInternetBTSettingsFragment
import setup.NavigatorSetup

class NoInternetBTChargerActivity : AppCompatActivity(), HasAndroidInjector, BottomNavHost, NavigatorSetup {
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var navigator: NavigationHandler
    @Inject lateinit var sessionStore: SessionStore

    /**
     * Assigned in onCreate. Reading it earlier, for example through getBottomNav, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NoInternetBinding


    companion object

    // Shows the tab for the selected item; returns false for items that are not tabs
    @Suppress("DEPRECATION")
    private val onNavigationItemSelected: (MenuItem) -> Boolean = {
        when (it.itemId) {
            R.id.help -> {
                with(supportFragmentManager.beginTransaction()) {
                    replace(R.id.fragmentContainer, HelpFragment.create(), "help_tab")
                    commit()
                }
                true
            }
            R.id.charging -> {
                with(supportFragmentManager.beginTransaction()) {
                    // Uses the same "charger_tab" tag as the initial transaction in onCreate, so
                    // both paths put the same kind of fragment under one tag.
                    replace(R.id.fragmentContainer, NoInternetBtChargerFragment.newInstance(), "charger_tab")
                    commit()
                }
                true
            }
            R.id.settings -> {
                with(supportFragmentManager.beginTransaction()) {
                    replace(R.id.fragmentContainer, NoInternetBTSettingsFragment(), "settings_tab")
                    commit()
                }
                true
            }
            else -> false
        }
    }

    override fun setupNavigator() {
        navigator.attach(this)
    }


    /**
     * Hands the injected dispatcher to whatever asks this activity for an injector through
     * HasAndroidInjector.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun getBottomNav(): BottomNavigationView {
        return binding.bottomNavigation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the @Inject fields are set before the base class does its
        // own setup.
        InjectionHelper.injectActivity(this)
        super.onCreate(savedInstanceState)
        binding = NoInternetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The listener's return value tells the view whether to mark the item as selected, so ids
        // outside the three tabs leave the selection unchanged.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { onNavigationItemSelected(it) }

        // This runs on every onCreate, whatever savedInstanceState holds, so the charging tab is
        // what appears first each time.
        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.fragmentContainer, NoInternetBtChargerFragment.newInstance(), "charger_tab")
            commit()
        }

        // Enabled from the start and tied to this activity's lifecycle, so it handles every back
        // press while the activity is alive.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // This branch applies only when the back stack is empty, otherwise it is popped. Back on
                // another tab switches to charging, and back on charging finishes.
                if (supportFragmentManager.backStackEntryCount == 0)
                    if (binding.bottomNavigation.selectedItemId != R.id.charging)
                        // Setting selectedItemId runs the item listener, which puts the charging
                        // fragment in place. For example, back on the settings tab leads to the
                        // charging tab, and a second back then finishes.
                        binding.bottomNavigation.selectedItemId = R.id.charging
                    else
                        finish()
                else
                    supportFragmentManager.popBackStack()
            }
        })
    }

}
