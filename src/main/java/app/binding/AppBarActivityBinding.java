/*
 * Binds an activity-level layout made of a CoordinatorLayout root, a nested app bar and a
 * FrameLayout with ID fragmentContainer. bind resolves the app bar through AppBarBinding.bind,
 * reuses the root itself as coordinatorLayout, then looks up the FrameLayout. The one-argument
 * inflate builds the tree standalone, while the three-argument form can place it under a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;

public final class AppBarActivityBinding implements ViewBinding {
	@NonNull
    private final CoordinatorLayout rootView;
    
	@NonNull
    public final AppBarBinding appBar;
    
	/**
	 * Same object as rootView; no lookup is made for it.
	 */
	@NonNull
    public final CoordinatorLayout coordinatorLayout;
    
	@NonNull
    public final FrameLayout fragmentContainer;

    private AppBarActivityBinding(
        @NonNull CoordinatorLayout rootView,
        @NonNull AppBarBinding appBar,
        @NonNull CoordinatorLayout coordinatorLayout,
        @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarActivityBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported.
        int id;
        missingId: {
            id = R.id.appBar;
            View appBarView = ViewBindings.findChildViewById(rootView, id);
            if (appBarView == null) {
                break missingId;
            }
            // A missing toolbar view inside the app bar throws from AppBarBinding.bind, bypassing
            // this method's own error path.
            AppBarBinding appBar = AppBarBinding.bind(appBarView);

            // Cast after the app bar check, so a non-CoordinatorLayout root fails here with
            // ClassCastException unless the app bar was already missing.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new AppBarActivityBinding(coordinatorLayout, appBar,
                coordinatorLayout, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AppBarActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root rather than parent; attaching afterwards
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.app_bar_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
