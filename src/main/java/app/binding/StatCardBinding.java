/*
 * Binds the stat_card layout and keeps only its ConstraintLayout root. No child views are bound,
 * so bind just casts the given view and never throws a missing-view error.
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
 * Holds the views of stat_card.
 */
public final class StatCardBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    private StatCardBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that the returned view is this layout's own root; addView on a
        // non-null parent follows when attachToParent is true.
        View root = inflater.inflate(R.layout.stat_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatCardBinding bind(@NonNull View rootView) {
        {
            // A root of any other type fails this cast with ClassCastException.
            return new StatCardBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
        }
    }
}
