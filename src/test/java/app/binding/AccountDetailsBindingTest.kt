/*
 * Inflates the app's view-binding classes under Robolectric with the app's NoActionBar theme. One
 * test checks the account details screen's save button and a name field. The other loops over a
 * fixed list of binding classes and calls each one's static inflate by reflection. A layout that
 * fails to inflate, or a view a binding cannot find, shows up as an exception from inflate.
 */
package app.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import io.dalvevio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDetailsBindingTest {
    @Test
    fun `account details layout inflates through its binding with a visible save button and editable name fields`() {
        // Wrapping the application context in the app theme lets theme attributes used by the
        // layouts resolve during inflation.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme_NoActionBar)
        val binding = AccountDetailsBinding.inflate(LayoutInflater.from(context), null, false)

        assertEquals(View.VISIBLE, binding.saveButton.visibility)
        assertEquals("Save", binding.saveButton.text.toString())
        binding.firstNameET.setText("Ada")
        assertEquals("Ada", binding.firstNameET.text.toString())
    }

    @Test
    fun `every layout inflates through its binding class and finds the views the binding looks up`() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme_NoActionBar)
        val inflater = LayoutInflater.from(context)
        val bindings = listOf(
            AccountDetailsBinding::class.java, AddressBinding::class.java, AppBarActivityBinding::class.java,
            BatteryDetailBinding::class.java, BetaWelcomeBinding::class.java, CarSignInWebViewBinding::class.java,
            ChangePasswordBinding::class.java, ChargeStatsFragmentBinding::class.java, ChargerSolarLearnMoreBinding::class.java,
            CountryItemBinding::class.java, CustomSnackbarBinding::class.java, CustomSnackbarErrorBinding::class.java,
            CustomSnackbarSuccessBinding::class.java, EnvironmentSwitcherBinding::class.java, ForceUpdateBinding::class.java,
            NoInternetBinding::class.java, PerformanceDetailBinding::class.java, RangeDetailBinding::class.java,
            TechSpecsMenuBinding::class.java, WebViewBinding::class.java, ItemEnvironmentBinding::class.java,
            SplashBinding::class.java, FragmentDevAuthBinding::class.java, FragmentSessionsBinding::class.java,
        )
        for (binding in bindings) {
            // Boolean::class.javaPrimitiveType matches the primitive boolean parameter; the boxed
            // Boolean class would make getMethod throw NoSuchMethodException.
            val inflate = binding.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            // inflate is static, so the receiver is null; a null parent with false leaves the view
            // unattached, and the simple name labels the failure.
            assertNotNull(binding.simpleName, inflate.invoke(null, inflater, null, false))
        }
    }
}
