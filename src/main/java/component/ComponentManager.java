package component;

import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Hilt's SavedStateHandleHolder under the name this tree uses: keeps the activity's view-model
 * creation extras until the activity is destroyed. isInvalid answers whether it still waits for
 * them, so callers attach extras only once.
 */
public final class ComponentManager {
    @Nullable
    private CreationExtras extras;

    public boolean isInvalid() {
        return extras == null;
    }

    public void attach(CreationExtras extras) {
        this.extras = extras;
    }

    @Nullable
    public CreationExtras getExtras() {
        return extras;
    }

    public void release() {
        extras = null;
    }
}
