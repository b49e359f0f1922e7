package app.support

import L4.c_2
import io.dalvevio.android.R
import androidx.fragment.app.FragmentActivity

fun c_2.startLicensesActivity(fragmentActivity: FragmentActivity) {
  val intent = c()
    .c(
      listOf(
        c_2.d_2.g_2().b(),
        c_2.d_2.e_2().b(),
        c_2.d_2.d_3().b(),
        c_2.d_2.b_2().b(),
      )
    )
    .e(R.drawable.ohme_logo)
    .f(R.style.AppTheme_NoActionBar)
    .d(false, false)
    .a()

  // Request code 1 is what onActivityResult receives for this launch.
  fragmentActivity.startActivityForResult(intent, 1)
}
