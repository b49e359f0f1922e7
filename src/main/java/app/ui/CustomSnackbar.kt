/*
 * A snackbar-style bottom bar that forwards its parent, content view and animation callback to
 * BaseTransientBottomBar without adding behaviour.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

class CustomSnackbar(parent: ViewGroup, content: View, contentViewCallback: com.google.android.material.snackbar.ContentViewCallback) : BaseTransientBottomBar<CustomSnackbar>(parent, content, contentViewCallback) {
}
