/*
 * Holds typed references to the views of the account-details layout so callers need no repeated ID
 * lookups. inflate builds the tree from R.layout.account_details_fragment and hands its root to
 * bind, which finds each required child by ID and either returns a fully populated instance or
 * throws. Every public field is final and set once, so an instance stays tied to one inflated
 * tree, and getRoot returns that tree's top view for the caller to attach or return.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;
import io.dalvevio.android.util.ui.TextField;

public final class AccountDetailsBinding implements ViewBinding {
	@NonNull
    private final ConstraintLayout rootView;
    
	@NonNull
    public final TextField firstNameET;
    
	@NonNull
    public final TextView firstNameLabel;
    
	@NonNull
    public final TextField lastNameET;
    
	@NonNull
    public final TextView lastNameLabel;
    
	@NonNull
    public final Button saveButton;
    
	@NonNull
    public final TextView titleLabel;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private AccountDetailsBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextField firstNameField,
        @NonNull TextView firstNameLabel,
        @NonNull TextField lastNameField,
        @NonNull TextView lastNameLabel,
        @NonNull Button saveButton,
        @NonNull TextView titleLabel) {
        this.rootView = rootView;
        this.firstNameET = firstNameField;
        this.firstNameLabel = firstNameLabel;
        this.lastNameET = lastNameField;
        this.lastNameLabel = lastNameLabel;
        this.saveButton = saveButton;
        this.titleLabel = titleLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountDetailsBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported.
        int id;
        // Lookups run in a fixed order inside this labeled block; the first null breaks out with
        // id still holding that view's ID, so only the first missing view is reported even if
        // several are absent.
        missingId: {
            id = R.id.firstNameET;
            TextField firstNameField = ViewBindings.findChildViewById(rootView, id);
            if (firstNameField == null) {
                break missingId;
            }

            id = R.id.firstNameTV;
            TextView firstNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstNameLabel == null) {
                break missingId;
            }

            id = R.id.lastNameET;
            TextField lastNameField = ViewBindings.findChildViewById(rootView, id);
            if (lastNameField == null) {
                break missingId;
            }

            id = R.id.lastNameTV;
            TextView lastNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (lastNameLabel == null) {
                break missingId;
            }

            id = R.id.saveBtn;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.titleTV;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // The root cast happens only after every child was found; a root that is not a
            // ConstraintLayout fails here with ClassCastException rather than the missing-view
            // error.
            return new AccountDetailsBinding((ConstraintLayout) rootView, firstNameField,
                firstNameLabel, lastNameField, lastNameLabel, saveButton, titleLabel);
        }
        // getResourceName turns the numeric ID into its full resource name, so a missing title
        // reports a name ending in id/titleTV.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so inflate returns the layout's own root rather than
        // parent, while parent still supplies layout params; attaching is then done by hand, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.account_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
