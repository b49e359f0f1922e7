// Part of the Firebase Auth stand-in (com.google.firebase:firebase-auth, which no registry here serves);
// see FirebaseAuth.java. Only the members the app calls.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
