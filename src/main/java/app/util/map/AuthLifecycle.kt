package app.util.map

import com.google.firebase.auth.FirebaseAuth
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry

/**
 * The charge-status socket's sign-in lifecycle: started while a user is signed in (the socket is
 * built on the home screen, after sign-in), stopped otherwise.
 */
class AuthLifecycle(
    firebaseAuth: FirebaseAuth,
    private val lifecycleRegistry: LifecycleRegistry,
) : Lifecycle by lifecycleRegistry {
    init {
        lifecycleRegistry.onNext(
            if (firebaseAuth.currentUser != null) Lifecycle.State.Started else Lifecycle.State.Stopped.WithReason()
        )
    }
}
