/*
 * Binds the fragment_sessions layout. bind looks up three required children in order: the title, a
 * TabLayout and a ViewPager2. It returns an instance holding them with the ConstraintLayout root.
 * The first child that is not found stops the lookups, and bind throws an exception naming it.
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
 * Holds the views of fragment_sessions.
 */
public final class FragmentSessionsBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    private FragmentSessionsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView title, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
        this.rootView = rootView;
        this.title = title;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSessionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSessionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false here so that inflate returns the layout's own root rather than
        // parent; attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.fragment_sessions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSessionsBinding bind(@NonNull View rootView) {
        // The labeled block lets any failed lookup jump straight to the error code below, without
        // nested ifs.
        int id;
        missingId: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Example: if title is found but tabLayout is not, id now holds R.id.tabLayout, the
            // break skips viewPager, and the exception names tabLayout.
            id = R.id.tabLayout;
            com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new FragmentSessionsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, title, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // An exception is raised instead of returning null, so a caller gets either a binding with
        // every view present or no binding at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
