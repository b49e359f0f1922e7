/*
 * Callback contract where onResult receives a string together with a CallbackResult.
 */
package app.callbacks;

import app.results.CallbackResult;

public interface ResultCallback {
    void onResult(String s, CallbackResult c);
}
