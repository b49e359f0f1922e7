// Part of the Firebase Auth stand-in (com.google.firebase:firebase-auth, which no registry here serves);
// see FirebaseAuth.java. Only the members the app calls.
package com.google.firebase.auth;

public final class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
