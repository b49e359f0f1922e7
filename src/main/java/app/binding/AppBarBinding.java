/*
 * Binds an AppBarLayout subtree, holding its Toolbar and the ImageView with ID toolbarIV. It has
 * only bind, which takes a root view already found by an enclosing binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.dalvevio.android.R;

public final class AppBarBinding implements ViewBinding {
	@NonNull
    private final AppBarLayout rootView;
	/**
	 * Same object as rootView.
	 */
	@NonNull
    public final AppBarLayout appBarLayout;
	@NonNull
    public final Toolbar toolbar;
	@NonNull
    public final ImageView toolbarIcon;

    private AppBarBinding(
        @NonNull AppBarLayout rootView,
        @NonNull AppBarLayout appBar,
        @NonNull Toolbar toolbar,
        @NonNull ImageView toolbarIcon) {
        this.rootView = rootView;
        this.appBarLayout = appBar;
        this.toolbar = toolbar;
        this.toolbarIcon = toolbarIcon;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported.
        int id;
        missingId: {
            // The cast comes first, so a root of the wrong type throws ClassCastException before
            // any missing-child check runs.
            AppBarLayout appBar = (AppBarLayout) rootView;

            // toolbar is looked up before toolbarIV, so if both are missing only toolbar is
            // reported.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarIV;
            ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (toolbarIcon == null) {
                break missingId;
            }

            return new AppBarBinding(appBar, appBar, toolbar, toolbarIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
