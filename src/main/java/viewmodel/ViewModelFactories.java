package viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt's DefaultViewModelFactories under the name this tree uses. The app's view models come from
 * the injected ViewModelProvider.Factory each screen passes, so the activity's default factory
 * stays the one AndroidX gives.
 */
public final class ViewModelFactories {
    private ViewModelFactories() {}

    public static ViewModelProvider.Factory create(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return delegate;
    }
}
