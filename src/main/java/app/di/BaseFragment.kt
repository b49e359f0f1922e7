/*
 * Base fragment that injects its members on attach. Once the activity is created, it passes its
 * navigation icon and title resource to a hosting BaseActivity. Loading calls are forwarded to
 * that activity and do nothing when the host is any other activity.
 */
package app.di

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import injection.FragmentInjector
import io.dalvevio.android.util.ui.AppBarNavIcon
import javax.inject.Inject
import logging.ErrorReporter

abstract class BaseFragment : Fragment() {

    // toolbar icon
    open val appBarNavIcon: AppBarNavIcon? = null

    // toolbar title
    protected open val titleRes: Int? = null

    private var showTitle = true

    @Inject
    lateinit var reporter: ErrorReporter

    /** Members (the subclass's and the reporter) are injected before the fragment attaches. */
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields exist before any later
        // lifecycle callback.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    fun errorReporter(): ErrorReporter = reporter

    /**
     * Null when the fragment is detached or when its host is not a BaseActivity.
     */
    fun getBaseActivity() = activity as? BaseActivity

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getBaseActivity()?.setToolbarTitleRes(appBarNavIcon, titleRes)
    }

    fun hideActivityLoading() {
        getBaseActivity()?.hideLoading()
    }

    /**
     * Override to return true to stop BaseActivity from running the default back handling.
     */
    open fun consumesBackPress() = false

    fun showActivityLoading() {
        getBaseActivity()?.showLoading()
    }
}
