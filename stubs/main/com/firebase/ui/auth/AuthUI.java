// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth). Maven Central serves its AAR, but its POM
// imports firebase-bom, which no registry here serves, so Maven cannot take it as a dependency. Only the members
// the app calls: the instance, sign-out (through the Firebase Auth stand-in) and the sign-in intent builder.
// The sign-in intent names FirebaseUI's sign-in action with the chosen providers; nothing here signs anyone in.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {
    public static final String SIGN_IN_ACTION = "com.firebase.ui.auth.SIGN_IN";
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /** Signs the current user out of Firebase Auth. */
    public Task<Void> signOut(Context context) {
        // Only Firebase Auth is signed out and the context is ignored; FirebaseUI's signOut also
        // signs out of Google and the other identity providers.
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static class Builder {
            private final String providerId;

            Builder(String providerId) {
                this.providerId = providerId;
            }

            public IdpConfig build() {
                return new IdpConfig(providerId);
            }
        }

        public static final class GoogleBuilder extends Builder {
            public GoogleBuilder() {
                super("google.com");
            }
        }

        public static final class EmailBuilder extends Builder {
            public EmailBuilder() {
                super("password");
            }
        }

        public static final class PhoneBuilder extends Builder {
            public PhoneBuilder() {
                super("phone");
            }
        }

        public static final class AppleBuilder extends Builder {
            public AppleBuilder() {
                super("apple.com");
            }
        }

        public static final class AnonymousBuilder extends Builder {
            public AnonymousBuilder() {
                super("anonymous");
            }
        }
    }

    public static final class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();
        private int logo;
        private int theme;
        private boolean smartLock;
        private String tosUrl;
        private String privacyUrl;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            // Duplicate providers are kept here; FirebaseUI throws IllegalArgumentException when a
            // provider is set twice.
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enableCredentials, boolean enableHints) {
            // enableHints is dropped in this stub; FirebaseUI keeps both flags.
            this.smartLock = enableCredentials;
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyUrl = privacyPolicyUrl;
            return this;
        }

        public Intent build() {
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig config : providers) {
                ids.add(config.getProviderId());
            }
            // With no providers set, this stub sends an empty list, whereas FirebaseUI falls back
            // to email sign-in.
            return new Intent(SIGN_IN_ACTION)
                    .putStringArrayListExtra("providers", ids)
                    .putExtra("logo", logo)
                    .putExtra("theme", theme)
                    .putExtra("smartLock", smartLock)
                    .putExtra("tosUrl", tosUrl)
                    .putExtra("privacyUrl", privacyUrl);
        }
    }
}
