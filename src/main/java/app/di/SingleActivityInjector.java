/*
 * Injection entry point for SingleActivity, implemented here by BaseActivity2.
 */
package app.di;

import io.dalvevio.android.SingleActivity;

public interface SingleActivityInjector {
    void inject(SingleActivity singleActivity);
}
