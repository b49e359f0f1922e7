package app.state

/** The app-wide state that AppModule's state flow holds; it starts as [Initial]. */
sealed class AppState {
    object Initial : AppState()
}
