/*
 * Binds the fragment_dev_auth layout. inflate builds the view tree, then bind looks up its one
 * required child, the sign-in button, and wraps it with the root in an instance. A missing button
 * makes bind throw.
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
 * Holds the views of fragment_dev_auth.
 */
public final class FragmentDevAuthBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.Button signInButton;

    private FragmentDevAuthBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.Button signInButton) {
        this.rootView = rootView;
        this.signInButton = signInButton;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDevAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDevAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false so the returned view is the layout root that bind
        // needs, while passing parent still lets its layout params apply. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_dev_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDevAuthBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this block leaves it naming the missing
        // view.
        missingId: {
            id = R.id.signInButton;
            android.widget.Button signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }
            return new FragmentDevAuthBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, signInButton);
        }
        // Turns the id into its resource name for the message; a missing button, for example,
        // reports the signInButton resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
