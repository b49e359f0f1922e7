// Part of the Firebase Auth stand-in (com.google.firebase:firebase-auth, which no registry here serves);
// see FirebaseAuth.java. Only the members the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public final class FirebaseUser implements UserInfo {
    private final String uid;
    private final String email;
    private volatile String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    boolean passwordMatches(String candidate) {
        return password.equals(candidate);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    /** One provider: email and password. */
    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList(new EmailProviderInfo(this));
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored and the task is already complete; Firebase fetches a signed
        // token from its servers.
        return Tasks.forResult(new GetTokenResult("standin-" + uid));
    }

    public Task<Void> updatePassword(String newPassword) {
        // There is no password strength or recent-login check; Firebase can reject the change, but
        // this stub always succeeds.
        password = newPassword;
        return Tasks.forResult(null);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (credential instanceof EmailAuthCredential
                && email.equals(((EmailAuthCredential) credential).email)
                && passwordMatches(((EmailAuthCredential) credential).password)) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The credential is invalid."));
    }

    private static final class EmailProviderInfo implements UserInfo {
        private final FirebaseUser user;

        EmailProviderInfo(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public String getUid() {
            return user.uid;
        }

        @Override
        public String getEmail() {
            return user.email;
        }

        @Override
        public String getProviderId() {
            return EmailAuthProvider.PROVIDER_ID;
        }
    }
}
