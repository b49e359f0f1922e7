package io.dalvevio.android.dagger.ui

import android.os.Bundle
import app.di.BaseActivity
import javax.inject.Inject
import logging.ErrorReporter

abstract class InjectedActivity : BaseActivity() {
    @Inject lateinit var reporter: ErrorReporter

    val errorReporter: ErrorReporter
        get() = reporter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The subclass's generated base (Hilt_SetupActivity) has injected reporter once a context was
        // available, before super.onCreate, so it is already set when anything started here uses it.
        super.onCreate(savedInstanceState)
    }
}
