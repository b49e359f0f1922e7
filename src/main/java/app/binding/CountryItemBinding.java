/*
 * Binds one row of the address_country_select_list_item layout: an ImageView stored as countryIV
 * and a TextView stored as nameLabel. The three-argument inflate creates the row, optionally
 * attaches it, and calls bind, which throws a NullPointerException naming the first missing ID.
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

public final class CountryItemBinding implements ViewBinding {
	@NonNull
    private final ConstraintLayout rootView;
    
	@NonNull
    public final ImageView countryIV;
    
	@NonNull
    public final TextView nameLabel;

    /**
     * Parameter flagImage becomes field countryIV, which matches the layout ID rather than the
     * parameter name.
     */
    private CountryItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView flagImage,
        @NonNull TextView nameLabel) {
        this.rootView = rootView;
        this.countryIV = flagImage;
        this.nameLabel = nameLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountryItemBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported.
        int id;
        missingId: {
            id = R.id.countryIV;
            // countryIV is checked before countryTV, so that order decides which ID is reported
            // when both are missing.
            ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
            if (flagImage == null) {
                break missingId;
            }

            id = R.id.countryTV;
            TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; the cast throws ClassCastException otherwise,
            // after both lookups pass.
            return new CountryItemBinding((ConstraintLayout) rootView, flagImage, nameLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the row stays detached for the caller to place; true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.address_country_select_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
