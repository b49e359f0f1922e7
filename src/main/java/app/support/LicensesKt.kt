/*
 * Builds an AuthUI sign-in intent and starts it from the given activity.
 */
package app.support

import com.firebase.ui.auth.AuthUI
import io.dalvevio.android.R
import androidx.fragment.app.FragmentActivity

fun AuthUI.startLicensesActivity(fragmentActivity: FragmentActivity) {
  // Offers Google, email, phone and Apple providers, with Smart Lock disabled.
  val intent = createSignInIntentBuilder()
    .setAvailableProviders(
      listOf(
        AuthUI.IdpConfig.GoogleBuilder().build(),
        AuthUI.IdpConfig.EmailBuilder().build(),
        AuthUI.IdpConfig.PhoneBuilder().build(),
        AuthUI.IdpConfig.AppleBuilder().build(),
      )
    )
    .setLogo(R.drawable.ohme_logo)
    .setTheme(R.style.AppTheme_NoActionBar)
    .setIsSmartLockEnabled(false, false)
    .build()

  // The result comes back to the activity's onActivityResult with request code 1.
  fragmentActivity.startActivityForResult(intent, 1)
}
