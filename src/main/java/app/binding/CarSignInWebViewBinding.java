/*
 * Binds a layout with its own AppBarLayout, a Toolbar, a toolbar title, a WebView and a Button
 * with ID skip_button. inflate creates R.layout.car_signin_web_view_fragment and calls bind, which
 * checks each child in a fixed order and either returns every reference or throws a
 * NullPointerException naming the first missing ID. The AppBarLayout here is looked up as a single
 * view, not bound through a nested binding, and the toolbar views inside it are found from the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.dalvevio.android.R;

public final class CarSignInWebViewBinding implements ViewBinding {
	@NonNull
    private final ConstraintLayout rootView;

	@NonNull
    public final AppBarLayout appBar;

	/**
	 * Same object as rootView, not a separate child.
	 */
	@NonNull
    public final ConstraintLayout contentLayout;

	@NonNull
    public final Button skipButton;

	@NonNull
    public final Toolbar toolbar;

	@NonNull
    public final TextView toolbarTitle;

	@NonNull
    public final WebView webView;

    private CarSignInWebViewBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppBarLayout appBar,
        @NonNull ConstraintLayout contentLayout,
        @NonNull Button skipButton,
        @NonNull Toolbar toolbar,
        @NonNull TextView toolbarTitle,
        @NonNull WebView webView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.skipButton = skipButton;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarSignInWebViewBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported.
        int id;
        missingId: {
            id = R.id.appBar;
            // findChildViewById searches each child's subtree, so the toolbar and toolbar_title
            // nested inside this app bar are still found from the root.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // Cast before the remaining lookups, so a wrong root type throws ClassCastException
            // even when a later view is missing.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.skip_button;
            Button skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new CarSignInWebViewBinding((ConstraintLayout) rootView, appBar, contentLayout,
                skipButton, toolbar, toolbarTitle, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CarSignInWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Standalone inflation: no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarSignInWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root is returned; attachToParent true with a null
        // parent would fail at addView.
        View root = inflater.inflate(R.layout.car_signin_web_view_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
