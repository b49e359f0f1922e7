package analytics

import app.viewmodel.BaseViewModel

/** Reports that the screen [screenName] is showing (the view model's screen-view report). */
fun BaseViewModel.trackScreen(screenName: String) = reportScreenView(screenName)
