/*
 * Declares a single test that accepts or rejects an Android Bundle.
 */
package app.intents;

import android.os.Bundle;

public interface BundleMatcher {

    boolean matches(Bundle bundle);
}
