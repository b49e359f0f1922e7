// Part of the Firebase Auth stand-in (com.google.firebase:firebase-auth, which no registry here serves);
// see FirebaseAuth.java. Only the members the app calls.
package com.google.firebase.auth;

public final class EmailAuthCredential extends AuthCredential {
    final String email;
    final String password;

    EmailAuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public String getProvider() {
        return EmailAuthProvider.PROVIDER_ID;
    }
}
