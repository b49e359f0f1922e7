package io.dalvevio.android

/**
 * Robolectric's test version of the manifest's Application (Robolectric loads Test<name> in its
 * place). The app reaches the backend stand-in under its own host name, which the test JVMs' hosts
 * file (tools/hosts, named in surefire's argLine) points at this machine.
 */
class TestOhmeApp : OhmeApp() {
    override fun onCreate() {
        // Android creates the manifest's content providers before Application.onCreate; Robolectric
        // creates none (robolectric#8461). androidx.startup's InitializationProvider starts the process
        // lifecycle (ProcessLifecycleInitializer) that OhmeApp's AppStartTracker observes.
        org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
        // ML Kit's own manifest provider (MlKitInitProvider) sets up its context, which the QR scanner's
        // InputImage needs; the context is static and outlives one test's Application, hence "if needed".
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(this)
        // A device has its Keystore provider before the app starts (the app's start reads it on other threads).
        standin.AndroidKeyStoreStandIn.install()
        // Firebase Sessions binds its lifecycle service at start; Robolectric connects no binder unless
        // given one, and the client's first message then throws on a Firebase thread, which Crashlytics
        // answers by exiting the JVM. The service's messenger here takes the messages and drops them.
        org.robolectric.Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
            android.content.ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"),
            android.os.Messenger(android.os.Handler(mainLooper)).binder)
        // Crashlytics hands an uncaught exception on to the JVM's default handler and ends the JVM when
        // there is none; its handler stays installed after the test, so the test JVM keeps one that prints.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in $thread: $e") }
        }
        super.onCreate()
    }

    companion object {
        /** The host OhmeApp stores on a fresh install, as on a device; tools/hosts resolves it to this machine. */
        const val HOST = "api.backend.example"
    }
}
