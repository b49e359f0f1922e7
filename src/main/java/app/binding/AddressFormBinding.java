/*
 * Wraps an address-entry form that sits inside another layout, exposing four TextFields and a
 * country Spinner as final fields. It has no inflate method: an enclosing binding finds the form's
 * root view and calls bind, which checks the children in order and builds the instance only when
 * all five are present.
 */
package app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;
import io.dalvevio.android.util.ui.TextField;

public final class AddressFormBinding implements ViewBinding {
	@NonNull
    private final ConstraintLayout rootView;

	@NonNull
    public final TextField line1;

	@NonNull
    public final TextField line2;

	@NonNull
    public final TextField city;

	@NonNull
    public final Spinner country;

	@NonNull
    public final TextField postcode;

    /**
     * Only reachable through bind, so every field is known to be non-null.
     */
    private AddressFormBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextField line1Field,
        @NonNull TextField line2Field,
        @NonNull TextField cityField,
        @NonNull Spinner countrySpinner,
        @NonNull TextField postCodeField) {
        this.rootView = rootView;
        this.line1 = line1Field;
        this.line2 = line2Field;
        this.city = cityField;
        this.country = countrySpinner;
        this.postcode = postCodeField;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressFormBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported.
        int id;
        missingId: {
            id = R.id.addressLine1ET;
            TextField line1Field = ViewBindings.findChildViewById(rootView, id);
            if (line1Field == null) {
                break missingId;
            }

            id = R.id.addressLine2ET;
            TextField line2Field = ViewBindings.findChildViewById(rootView, id);
            if (line2Field == null) {
                break missingId;
            }

            id = R.id.cityET;
            TextField cityField = ViewBindings.findChildViewById(rootView, id);
            if (cityField == null) {
                break missingId;
            }

            id = R.id.countrySpinner;
            Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
            if (countrySpinner == null) {
                break missingId;
            }

            id = R.id.postCodeET;
            TextField postCodeField = ViewBindings.findChildViewById(rootView, id);
            if (postCodeField == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after all five children were found.
            return new AddressFormBinding((ConstraintLayout) rootView, line1Field, line2Field,
                cityField, countrySpinner, postCodeField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
