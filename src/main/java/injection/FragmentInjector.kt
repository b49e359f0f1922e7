package injection

import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * Injects a fragment's members from the nearest host (parent fragment, activity, then the
 * application) that offers an android injector, as app.injection.InjectionHelper does for
 * activities and receivers.
 */
object FragmentInjector {
    @JvmStatic
    fun inject(fragment: Fragment) = AndroidSupportInjection.inject(fragment)
}

fun Fragment.inject() = FragmentInjector.inject(this)

@JvmName("injectFragment")
fun inject(fragment: Fragment) = FragmentInjector.inject(fragment)
