package app.ui

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.dalvevio.android.util.ui.AppBarNavIcon

object UiHelper {

    /**
     * Retrieve a colour resource
     */
    @Suppress("DEPRECATION")
    fun Fragment.getColor2(colorRes: Int): Int {
        // A null theme means theme attributes in the colour are not resolved.
        return resources.getColor(colorRes, null)
    }

    fun getColor(fragment: Fragment, colorRes: Int): Int = fragment.getColor2(colorRes)

    /**
     * An [EditText] extensions that lets the caller check whether the input has text.
     * @return true if it has text else false.
     */
    fun EditText.hasText(): Boolean {
        // Whitespace counts, so a single space returns true.
        return this.text.length > 0
    }

    /**
     * An extension method that makes it easy to setup a [Toolbar] and it's nav icon if required.
     */
    fun AppCompatActivity.setupToolbar(toolbar: Toolbar, showHomeUp: Boolean, icon: AppBarNavIcon? = null) {
        // supportActionBar reflects this toolbar only after setSupportActionBar, so this call must
        // come first.
        this.setSupportActionBar(toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(showHomeUp)

        // Without an icon, the action bar's default navigation icon is kept.
        if (icon != null) {
            this.supportActionBar?.setHomeAsUpIndicator(icon.drawableRes)
        }
    }

    /** The same, for callers that name the activity: `UiHelper.setupToolbar(activity, toolbar, showHomeUp)`. */
    fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar, showHomeUp: Boolean) {
        activity.setupToolbar(toolbar, showHomeUp, null)
    }

    /**
     * Easily show a [DialogFragment] at anytime using the parent [FragmentManager].
     */
    fun DialogFragment.showDialog(fragmentManager: FragmentManager) {
        // The tag is the class name, so all instances of one class share a tag in the
        // FragmentManager.
        this.show(fragmentManager, this.javaClass.name)
    }


    /**
     * An [Activity] extension that will launch the supplied [intent]
     * in a new task, clearing any existing task.
     */
    fun Activity.startClearTop(intent: Intent) {
        // Assignment replaces any flags already set on intent, and the new task starts with the
        // existing task cleared.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /** The same, for callers that name the activity: `UiHelper.startClearTop(activity, intent)`. */
    @JvmName("startClearTopFor")
    fun startClearTop(activity: Activity, intent: Intent) {
        activity.startClearTop(intent)
    }
}
