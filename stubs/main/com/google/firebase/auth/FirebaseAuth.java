// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves.
// Only the members the app calls, plus signInWithEmailAndPassword/signOut (Firebase's own names) so
// that a test or the start command can let a test user in. Accounts live in memory: the first
// sign-in with an email creates the account with that password; later sign-ins must match it.
// The id token is "standin-<uid>", which the backend stand-in accepts as that user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseAuth {
    private static volatile FirebaseAuth instance;

    private final Map<String, FirebaseUser> accounts = new ConcurrentHashMap<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            synchronized (FirebaseAuth.class) {
                if (instance == null) {
                    instance = new FirebaseAuth();
                }
            }
        }
        return instance;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.computeIfAbsent(email,
                e -> new FirebaseUser(UUID.nameUUIDFromBytes(e.getBytes()).toString(), e, password));
        if (!user.passwordMatches(password)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid."));
        }
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
