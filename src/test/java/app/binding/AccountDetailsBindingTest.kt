package app.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import io.dalvevio.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDetailsBindingTest {
    @Test
    fun `account details layout inflates through its binding with a visible save button and editable name fields`() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme_NoActionBar)
        val binding = AccountDetailsBinding.inflate(LayoutInflater.from(context), null, false)

        assertEquals(View.VISIBLE, binding.saveButton.visibility)
        assertEquals("Save", binding.saveButton.text.toString())
        binding.firstNameET.setText("Ada")
        assertEquals("Ada", binding.firstNameET.text.toString())
    }
}
