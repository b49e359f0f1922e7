package io.dalvevio.android.dagger.ui

import android.os.Bundle
import app.di.BaseActivity
import app.injection.InjectionHelper
import javax.inject.Inject
import logging.ErrorReporter

abstract class InjectedActivity : BaseActivity() {
    @Inject lateinit var reporter: ErrorReporter

    val errorReporter: ErrorReporter
        get() = reporter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that reporter is already set when anything
        // started by super.onCreate uses it.
        InjectionHelper.injectActivity(this)
        super.onCreate(savedInstanceState)
    }
}
