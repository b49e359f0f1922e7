package io.dalvevio.android.user.ui

import android.widget.EditText
import app.navigation.GotoAccountDetailsScreen
import app.navigation.GotoAddressScreen
import app.navigation.GotoChangePasswordScreen
import com.google.firebase.auth.FirebaseAuth
import io.dalvevio.android.R
import io.dalvevio.android.address.ui.AddressFragment
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** A4, A5, A6: the account screens the main shell opens through its NavigationHandler, acted on as a user would. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /** The shell's charging tab is Compose: the rule's recomposers end with the test (a default one would outlive it). */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The sign-in service stand-in outlives the test: the next test starts signed out. */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun a4HomeAddressFormSavesTheAddressAndGoesBack() = realSpinnerSelection { MainShell().use { shell ->
        shell.navigate(GotoAddressScreen)
        assertTrue(shell.screen is AddressFragment)
        shell.until { shell.activity.findViewById<android.widget.Spinner>(R.id.countrySpinner)!!.selectedItem != null }

        shell.type(R.id.addressLine1ET, "1 High Street")
        shell.type(R.id.cityET, "Leeds")
        shell.type(R.id.postCodeET, "LS1 1AA")
        shell.activity.findViewById<android.view.View>(R.id.saveBtn)!!.performClick()

        shell.until { shell.backend.requests.any { it.startsWith("POST /v1/users/me/addresses/home") } }
        val saved = shell.backend.homeAddress.asJsonObject
        assertEquals("1 High Street", saved["line1"].asString)
        assertEquals("Leeds" to "GB", saved["city"].asString to saved["country"].asString)
    } }

    /**
     * Robolectric's spinner calls its listener on every setSelection, even for the selected item; a device
     * calls it on layout, only when the selection changes. AddressFragment.onItemSelected re-selects the
     * item, which Robolectric's shortcut would repeat without end.
     */
    private fun realSpinnerSelection(test: () -> Unit) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try { test() } finally { System.clearProperty("robolectric.useRealSpinnerSelection") }
    }

    @Test
    fun a5AccountDetailsSavesTheNewName() = MainShell().use { shell ->
        // the charging tab's refresh (its last call) stores what the settings show, as in SettingsJobTest
        shell.until { shell.backend.requests.any { it.startsWith("GET /v1/app-pre-login/legal-documents") } }
        shell.navigate(GotoAccountDetailsScreen)
        assertTrue(shell.screen is AccountDetailsFragment)
        shell.until { shell.activity.findViewById<EditText>(R.id.firstNameET)!!.text.toString() == "Test" }
        // both fields are labelled
        assertTrue(texts(shell.screen!!.requireView()).containsAll(listOf(shell.app.getString(R.string.layout_label_first_name), shell.app.getString(R.string.layout_label_last_name))))

        shell.type(R.id.firstNameET, "Ada")
        shell.type(R.id.lastNameET, "Lovelace")
        shell.activity.findViewById<android.view.View>(R.id.saveBtn)!!.performClick()

        shell.until { shell.backend.user["firstName"].asString == "Ada" }
        assertEquals("Lovelace", shell.backend.user["lastName"].asString)
        // settings show the new name
        shell.activity.bottomNav.selectedItemId = R.id.settings
        shell.until { compose.onAllNodesWithText("Ada Lovelace").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun a6ChangePasswordReauthenticatesAndSetsTheNewPassword() = MainShell().use { shell ->
        val email = "a6.user@localhost"
        shell.backend.user.addProperty("email", email)
        val auth = FirebaseAuth.getInstance()
        check(auth.signInWithEmailAndPassword(email, "old-secret").isSuccessful)
        shell.navigate(GotoChangePasswordScreen)
        assertTrue(shell.screen is ChangePasswordFragment)
        // the fields read current, new, confirm, each hinted and hiding what is typed
        val fields = listOf(R.id.currentPasswordTF, R.id.newPasswordTF, R.id.confirmNewPasswordTF).map { shell.activity.findViewById<EditText>(it)!! }
        val order = fields.map { (it.parent as android.view.ViewGroup).indexOfChild(it) }
        assertEquals(order.sorted(), order)
        assertEquals(listOf(R.string.layout_label_current_password, R.string.layout_label_new_password, R.string.layout_label_confirm_new_password).map { shell.app.getString(it) }, fields.map { it.hint.toString() })
        assertTrue(fields.all { it.transformationMethod is android.text.method.PasswordTransformationMethod })

        shell.type(R.id.currentPasswordTF, "old-secret")
        shell.type(R.id.newPasswordTF, "new-secret")
        shell.type(R.id.confirmNewPasswordTF, "new-secret")
        shell.idle()
        shell.activity.findViewById<android.view.View>(R.id.saveBtn)!!.performClick()

        val done = shell.activity.getString(R.string.account_details_change_password_success_message)
        shell.until { texts(shell.activity.window.decorView).contains(done) }
        auth.signOut()
        check(auth.signInWithEmailAndPassword(email, "new-secret").isSuccessful)
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
