package preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's default SharedPreferences, the same file AppModule provides. */
object DefaultPreferences {
    fun of(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
