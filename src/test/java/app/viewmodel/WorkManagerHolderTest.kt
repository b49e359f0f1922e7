package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import io.dalvevio.android.OhmeApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.AndroidKeyStoreStandIn

/**
 * The screens' factory, taken from the app's own graph (the Application Robolectric starts from the
 * manifest), builds every view model bound into its map: a binding whose dependencies are missing
 * would otherwise only fail when its screen opens ("No view model bound" or a Dagger gap).
 */
@RunWith(RobolectricTestRunner::class)
class WorkManagerHolderTest {

    @Test
    fun factoryFromTheGraphCreatesEveryBoundViewModel() {
        AndroidKeyStoreStandIn.install()
        val app = ApplicationProvider.getApplicationContext<OhmeApp>()
        val factory = (app.generatedComponent() as AppComponent).viewModelFactory()
        assertTrue(factory is WorkManagerHolder)
        @Suppress("UNCHECKED_CAST")
        val bound = WorkManagerHolder::class.java.getDeclaredField("creators")
            .apply { isAccessible = true }.get(factory) as Map<Class<*>, *>
        assertTrue("no view model bound", bound.isNotEmpty())
        for (modelClass in bound.keys) {
            @Suppress("UNCHECKED_CAST")
            val viewModel = factory.create(modelClass as Class<ViewModel>)
            assertTrue(modelClass.name, modelClass.isInstance(viewModel))
        }
        ShadowLooper.idleMainLooper()
        // A class nobody bound is refused by name rather than built half-way.
        val refused = runCatching { factory.create(Unbound::class.java) }.exceptionOrNull()
        assertTrue(refused?.message.orEmpty(), refused is IllegalArgumentException)
    }

    private class Unbound : ViewModel()
}
