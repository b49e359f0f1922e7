/*
 * Binds the item_environment layout, a ConstraintLayout holding a text view and an image view.
 * inflate creates the views, and bind finds both children by id. It returns them together with the
 * root, or throws when either child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;

/**
 * Holds the views of item_environment.
 */
public final class ItemEnvironmentBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.TextView environmentTV;
    @NonNull
    public final android.widget.ImageView checkIV;

    private ItemEnvironmentBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView environmentTV, @NonNull android.widget.ImageView checkIV) {
        this.rootView = rootView;
        this.environmentTV = environmentTV;
        this.checkIV = checkIV;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach set to false, so the item is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEnvironmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the item root. When
        // attachToParent is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.item_environment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEnvironmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run environmentTV first, then checkIV; id tracks the view being searched for
            // so the error message can name it.
            id = R.id.environmentTV;
            android.widget.TextView environmentTV = ViewBindings.findChildViewById(rootView, id);
            if (environmentTV == null) {
                break missingId;
            }
            id = R.id.checkIV;
            android.widget.ImageView checkIV = ViewBindings.findChildViewById(rootView, id);
            if (checkIV == null) {
                break missingId;
            }
            // Both children were found, so the root is cast and all three views are stored in the
            // final fields.
            return new ItemEnvironmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, environmentTV, checkIV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
