package ui

import android.app.Activity
import android.content.Intent

/** Starts an activity as the new root of the task (e.g. the splash screen after signing out). */
object IntentLauncher {
    fun startClearTop(activity: Activity, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
