/*
 * Base activity that shows fragments in a container, toggles a loading overlay with its frame
 * animation, and tracks the toolbar's last title and navigation icon. showFragment picks
 * transition animations from the incoming fragment's navigation icon. A back press goes first to
 * any BaseFragment that consumes it, and only then to the default handling. Fragments reach the
 * loading and toolbar methods through this class.
 */
package app.di

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.dalvevio.android.R
import io.dalvevio.android.util.ui.AppBarNavIcon

abstract class BaseActivity : AppCompatActivity(), ToolbarHost {

    /**
     * Null if the view is missing. The cast throws if the view's background is some other kind of
     * drawable.
     */
    private fun getLoadingAnimation(): AnimationDrawable? =
        (findViewById<View>(R.id.loadingAnimIV)
            ?.background as AnimationDrawable?)

    /**
     * Holds the last values given to setToolbar, so an unchanged icon is not applied again.
     */
    private var title: String? = null
    private var appBarNavIcon: AppBarNavIcon? = null

    open fun showFragment(
        fragment: BaseFragment,
        containerId: Int = R.id.fragmentContainer,
        replace: Boolean = true,
        addToBackStack: Boolean = true,
        animated: Boolean = true
    ) {
        val ft = supportFragmentManager.beginTransaction()

        val fragmentList = supportFragmentManager.fragments
        // Animations are set only when a fragment is already present, so the first fragment
        // appears without one. For example, BACK_ARROW_* slides in from the right and slides out
        // to the right when popped, CLOSE_BLACK does the same from the bottom, and other icons use
        // the default transitions.
        if (fragmentList.isNotEmpty()) {
            when (fragment.appBarNavIcon) {
                AppBarNavIcon.BACK_ARROW_WHITE,
                AppBarNavIcon.BACK_ARROW_BLACK ->
                    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right)
                AppBarNavIcon.CLOSE_BLACK ->
                    ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom)
                else -> {}
            }
        }

        if (replace) {
            ft.replace(containerId, fragment)
        } else {
            ft.add(containerId, fragment)
        }
        if (addToBackStack) {
            ft.addToBackStack(fragment.tag)
        }
        ft.commit()
    }

    fun hideLoading() {
        findViewById<View>(R.id.loadingView)?.also { loadingView ->
            if (loadingView.visibility == View.VISIBLE) {
                loadingView.visibility = View.GONE
                getLoadingAnimation()?.stop()
            }
        }
    }

    fun hideActionBar() {
        supportActionBar?.also {
            if (it.isShowing) {
                it.hide()
            }
        }
    }

    fun showLoading() {
        findViewById<View>(R.id.loadingView)?.also { loadingView ->
            if (loadingView.visibility != View.VISIBLE) {
                loadingView.visibility = View.VISIBLE
                getLoadingAnimation()?.start()
            }
        }
    }

    fun setToolbarTitleRes(appBarNavIcon: AppBarNavIcon?, titleRes: Int?) {
        setToolbar(appBarNavIcon, titleRes?.let { getString(it) })
    }

    override fun onBackPressed() {
        var consumed = false

        // Checking for fragments that consume the back press and avoid calling super for them
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment) {
                if (fragment.consumesBackPress()) {
                    consumed = true
                    // The first consuming fragment wins, and the fragments after it are not asked.
                    break
                }
            }
        }
        if (!consumed) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation in case the overlay is still showing when the activity is destroyed.
        getLoadingAnimation()?.stop()
    }

    fun setToolbar(appBarNavIcon: AppBarNavIcon?, title: String?) {
        // When both values are null nothing changes, so a fragment with no icon and no title keeps
        // the previous toolbar state.
        if (appBarNavIcon != null || title != null) {
            // The action bar is hidden whenever either value is given. The title is only recorded
            // in the field.
            hideActionBar()

            if (title != this.title) {
                this.title = title
            }

            // A null icon leaves the current up indicator in place.
            if (appBarNavIcon != null && appBarNavIcon != this.appBarNavIcon) {
                supportActionBar?.setHomeAsUpIndicator(appBarNavIcon.drawableRes)
                this.appBarNavIcon = appBarNavIcon
            }
        }
    }
}
