/*
 * STAND-IN for Firebase Remote Config (com.google.firebase:firebase-config is served by no registry here).
 * There is no remote: the active config is the defaults the app sets; fetchAndActivate activates them.
 * Only the members the app calls.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void> {
        synchronized(defaults) { values.forEach { (key, value) -> defaults[key] = value.toString() } }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    /** The value set for [key], or "" (Remote Config's static default for strings). */
    fun getString(key: String): String = synchronized(defaults) { defaults[key] ?: "" }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
