/*
 * Binds the address screen's views, including a nested address form, into final typed fields.
 * inflate creates R.layout.address_fragment and hands its root to bind. bind looks up each child
 * in order, passes the included view with ID homeAddress to AddressFormBinding.bind, and returns
 * an instance only when every view is present. Callers then read fields such as
 * homeAddressForm.line1 directly, and getRoot yields the top ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;

public final class AddressBinding implements ViewBinding {
	@NonNull
    private final ConstraintLayout rootView;
    
	@NonNull
    public final TextView descLabel;
    
	@NonNull
    public final ImageView tariffImage;
    
	@NonNull
    public final TextView titleLabel;
    
	@NonNull
    public final AddressFormBinding homeAddressForm;
    
	@NonNull
    public final ProgressBar progressBar;
    
	@NonNull
    public final Button saveButton;

    private AddressBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView descLabel,
        @NonNull ImageView tariffImage,
        @NonNull TextView titleLabel,
        @NonNull AddressFormBinding homeAddressForm,
        @NonNull ProgressBar progressBar,
        @NonNull Button saveButton) {
        this.rootView = rootView;
        this.descLabel = descLabel;
        this.tariffImage = tariffImage;
        this.titleLabel = titleLabel;
        this.homeAddressForm = homeAddressForm;
        this.progressBar = progressBar;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported.
        int id;
        // The first missing lookup breaks out of this block, leaving id at that view's ID for the
        // error below; views later in the order are never checked.
        missingId: {
            id = R.id.addressDescTV;
            TextView descLabel = ViewBindings.findChildViewById(rootView, id);
            if (descLabel == null) {
                break missingId;
            }

            id = R.id.addressTariffIV;
            ImageView tariffImage = ViewBindings.findChildViewById(rootView, id);
            if (tariffImage == null) {
                break missingId;
            }

            id = R.id.addressTitleTV;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.homeAddress;
            // Fetched as a plain View because only the form's root is needed here; its children
            // are resolved by AddressFormBinding.bind.
            View homeAddressView = ViewBindings.findChildViewById(rootView, id);
            if (homeAddressView == null) {
                break missingId;
            }
            // The nested bind throws its own NullPointerException for a missing form field; it
            // passes straight out of this method and names the inner ID, such as one ending in
            // id/cityET, not homeAddress.
            AddressFormBinding homeAddressForm = AddressFormBinding.bind(homeAddressView);

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.saveBtn;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // The root cast runs only after all lookups succeed, so a non-ConstraintLayout root
            // throws ClassCastException here.
            return new AddressBinding((ConstraintLayout) rootView, descLabel, tariffImage,
                titleLabel, homeAddressForm, progressBar, saveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root; when attachToParent is
        // true, parent must be non-null for the manual addView.
        View root = inflater.inflate(R.layout.address_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
