/*
 * Binds a layout of two TextViews and one ImageView from R.layout.beta_welcome_fragment. inflate
 * builds the tree and calls bind, which finds the children by ID and returns an instance only if
 * all three exist; otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;

public final class BetaWelcomeBinding implements ViewBinding {
	@NonNull
    private final ConstraintLayout rootView;

	@NonNull
    public final TextView subtitleLabel;

	@NonNull
    public final TextView titleLabel;

	@NonNull
    public final ImageView updateImage;

    /**
     * Private; instances come only from bind, with every view already checked.
     */
    private BetaWelcomeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView subtitleLabel,
        @NonNull TextView titleLabel,
        @NonNull ImageView updateImage) {
        this.rootView = rootView;
        this.subtitleLabel = subtitleLabel;
        this.titleLabel = titleLabel;
        this.updateImage = updateImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BetaWelcomeBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported.
        int id;
        // The lookup order subtitleTV, titleTV, updateIV decides which ID is reported when more
        // than one is absent.
        missingId: {
            id = R.id.subtitleTV;
            TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.titleTV;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.updateIV;
            ImageView updateImage = ViewBindings.findChildViewById(rootView, id);
            if (updateImage == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after the three lookups succeed; a different
            // root type throws ClassCastException.
            return new BetaWelcomeBinding((ConstraintLayout) rootView, subtitleLabel, titleLabel,
                updateImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BetaWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the new root instead of parent; the optional
        // attach below needs parent to be non-null.
        View root = inflater.inflate(R.layout.beta_welcome_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
