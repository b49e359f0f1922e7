// Part of the Firebase Auth stand-in (com.google.firebase:firebase-auth, which no registry here serves);
// see FirebaseAuth.java. Only the members the app calls.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
