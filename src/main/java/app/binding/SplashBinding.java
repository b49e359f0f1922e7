/*
 * Binds the splash layout, whose only bound view is its CoordinatorLayout root. bind does no child
 * lookups, so it cannot fail with a missing-view error.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.dalvevio.android.R;

/**
 * Holds the views of splash.
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    private SplashBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView) {
        this.rootView = rootView;
        // coordinatorLayout and rootView hold the same object, so either name reaches the root.
        this.coordinatorLayout = rootView;
    }

    @Override
    @NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach set to false keeps the returned view as the layout root; otherwise bind would
        // receive the parent.
        View root = inflater.inflate(R.layout.splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        {
            // The cast is the only check: a root that is not a CoordinatorLayout throws
            // ClassCastException.
            return new SplashBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView);
        }
    }
}
