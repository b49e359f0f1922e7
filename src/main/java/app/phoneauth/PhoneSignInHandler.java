/*
 * Completes a phone sign-in from a provider response and a PhoneAuthCredential, reporting progress
 * through r. An unsuccessful response is passed straight to r as a failure state. Otherwise the
 * response must be of provider type "phone", and a loading state is posted before AuthOperations
 * signs in with the credential. Success goes to q with the original response and the AuthResult, a
 * user-collision failure goes to p with its updated credential, and any other failure goes back to
 * r.
 */
package app.phoneauth;

import authmodel.ResultState;
import authmodel.SignInArguments;

import authops.AuthOperations;

import authresponse.ProviderResponse;

import android.app.Application;

import com.firebase.ui.auth.viewmodel.e_2;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.PhoneAuthCredential;

public class PhoneSignInHandler extends e_2 {
    public PhoneSignInHandler(Application application) {
        super(application);
    }

    public void signInWithPhoneCredential(final PhoneAuthCredential phoneAuthCredential, final ProviderResponse response) {
        if (!response.isSuccessful()) {
            r(ResultState.forFailure(response.getError()));
        } else {
            // Checked only after success is known, so a failed non-phone response still reports
            // its error through r rather than throwing.
            if (!response.getProviderType().equals("phone")) {
                throw new IllegalStateException("This handler cannot be used without a phone response.");
            }
            r(ResultState.forLoading());
            // The listeners run when the returned Task completes, so the loading state posted
            // above stays in place until one of them reports a result.
            AuthOperations.getInstance().signInWithCredential(l(), (SignInArguments) g(), phoneAuthCredential).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                @Override
                public void onSuccess(AuthResult authResult) {
                    PhoneSignInHandler.this.q(response, authResult);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exc) {
                    if (exc instanceof FirebaseAuthUserCollisionException) {
                        // The credential belongs to another account: hand it over for merging
                        PhoneSignInHandler.this.p(((FirebaseAuthUserCollisionException) exc).getUpdatedCredential());
                    } else {
                        PhoneSignInHandler.this.r(ResultState.forFailure(exc));
                    }
                }
            });
        }
    }
}
