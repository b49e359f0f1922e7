/*
 * Binds a password-change form: three TextFields for the current, new and confirmation passwords,
 * a TextView label for each, a save Button and a title TextView. inflate creates
 * R.layout.change_password_fragment, with or without a parent, and passes the root to bind. bind
 * looks up all eight children in a fixed order and returns an instance only if each is present,
 * otherwise reporting the first missing one. The fields are final, so an instance reflects one
 * inflated tree for its whole life.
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

public final class ChangePasswordBinding implements ViewBinding {
	@NonNull
    private final ConstraintLayout rootView;

	@NonNull
    public final TextField confirmNewPasswordField;

	@NonNull
    public final TextView confirmNewPasswordLabel;

	@NonNull
    public final TextField currentPasswordField;

	@NonNull
    public final TextView currentPasswordLabel;

	@NonNull
    public final TextField newPasswordField;

	@NonNull
    public final TextView newPasswordLabel;

	@NonNull
    public final Button saveButton;

	@NonNull
    public final TextView titleLabel;

    /**
     * Several arguments share a type, so swapping two of them in a call would still compile but
     * bind the wrong views; bind must pass them in exactly this order.
     */
    private ChangePasswordBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextField confirmNewPasswordField,
        @NonNull TextView confirmNewPasswordLabel,
        @NonNull TextField currentPasswordField,
        @NonNull TextView currentPasswordLabel,
        @NonNull TextField newPasswordField,
        @NonNull TextView newPasswordLabel,
        @NonNull Button saveButton,
        @NonNull TextView titleLabel) {
        this.rootView = rootView;
        this.confirmNewPasswordField = confirmNewPasswordField;
        this.confirmNewPasswordLabel = confirmNewPasswordLabel;
        this.currentPasswordField = currentPasswordField;
        this.currentPasswordLabel = currentPasswordLabel;
        this.newPasswordField = newPasswordField;
        this.newPasswordLabel = newPasswordLabel;
        this.saveButton = saveButton;
        this.titleLabel = titleLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangePasswordBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported.
        int id;
        // Each lookup sets id before it runs, so a break leaves id naming exactly the child that
        // came back null; if confirmNewPasswordTF is missing, nothing after it is searched.
        missingId: {
            id = R.id.confirmNewPasswordTF;
            TextField confirmNewPasswordField = ViewBindings.findChildViewById(rootView, id);
            if (confirmNewPasswordField == null) {
                break missingId;
            }

            id = R.id.confirmNewPasswordTV;
            TextView confirmNewPasswordLabel = ViewBindings.findChildViewById(rootView, id);
            if (confirmNewPasswordLabel == null) {
                break missingId;
            }

            id = R.id.currentPasswordTF;
            TextField currentPasswordField = ViewBindings.findChildViewById(rootView, id);
            if (currentPasswordField == null) {
                break missingId;
            }

            id = R.id.currentPasswordTV;
            TextView currentPasswordLabel = ViewBindings.findChildViewById(rootView, id);
            if (currentPasswordLabel == null) {
                break missingId;
            }

            id = R.id.newPasswordTF;
            TextField newPasswordField = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordField == null) {
                break missingId;
            }

            id = R.id.newPasswordTV;
            TextView newPasswordLabel = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordLabel == null) {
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

            // The root cast is the last check: a non-ConstraintLayout root throws
            // ClassCastException only after all eight views were found.
            return new ChangePasswordBinding((ConstraintLayout) rootView, confirmNewPasswordField,
                confirmNewPasswordLabel, currentPasswordField, currentPasswordLabel, newPasswordField,
                newPasswordLabel, saveButton, titleLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix plus the full resource name, for example one ending in
        // id/saveBtn when the save button is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's layout params are not taken
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate from returning parent; attaching is done afterwards and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.change_password_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
