package app.setup.ui;

import io.dalvevio.android.setup.ui.SetupActivity;

/**
 * Fills the injected fields of a SetupActivity (as SingleActivityInjector does for SingleActivity).
 */
public interface SetupActivityInjector {
    void inject(SetupActivity setupActivity);
}
