/*
 * Binds one inflated layout holding six included rows and four text views to final fields. Both
 * inflate methods build the tree and call bind on its root. bind looks up every child by id in
 * field order, wraps each row in a TechSpecsRowBinding, and builds the instance only when all ten
 * are present. The first absent id, in the top layout or inside a row, is reported through a
 * NullPointerException, so callers never get a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;

public final class RangeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Each row field exposes its row's label, value and unit through TechSpecsRowBinding, and is
   * found under an id identical to the field name.
   */
  @NonNull
  public final TechSpecsRowBinding cityColdWeatherRow;

  @NonNull
  public final TechSpecsRowBinding cityMildWeatherRow;

  @NonNull
  public final TechSpecsRowBinding combinedColdWeatherRow;

  @NonNull
  public final TechSpecsRowBinding combinedMildWeatherRow;

  @NonNull
  public final TechSpecsRowBinding highwayColdWeatherRow;

  @NonNull
  public final TechSpecsRowBinding highwayMildWeatherRow;

  /**
   * The four TextView fields are found under ids ending in TV, for example rangeDetailDisclaimerTV
   * for this one.
   */
  @NonNull
  public final TextView rangeDetailDisclaimer;

  @NonNull
  public final TextView rangeDetailFirstSectionTitle;

  @NonNull
  public final TextView rangeDetailSecondSectionTitle;

  @NonNull
  public final TextView rangeDetail;

  /**
   * Called only from bind. The ten parameters after root share just two types, so the argument
   * order there must follow this list exactly, or views end up in the wrong fields without a
   * compile error.
   */
  private RangeDetailBinding(@NonNull final ConstraintLayout root,
      @NonNull final TechSpecsRowBinding cityColdWeatherRow,
      @NonNull final TechSpecsRowBinding cityMildWeatherRow,
      @NonNull final TechSpecsRowBinding combinedColdWeatherRow,
      @NonNull final TechSpecsRowBinding combinedMildWeatherRow,
      @NonNull final TechSpecsRowBinding highwayColdWeatherRow,
      @NonNull final TechSpecsRowBinding highwayMildWeatherRow,
      @NonNull final TextView rangeDetailDisclaimer,
      @NonNull final TextView rangeDetailFirstSectionTitle,
      @NonNull final TextView rangeDetailSecondSectionTitle, @NonNull final TextView rangeDetail) {
    this.root = root;
    this.cityColdWeatherRow = cityColdWeatherRow;
    this.cityMildWeatherRow = cityMildWeatherRow;
    this.combinedColdWeatherRow = combinedColdWeatherRow;
    this.combinedMildWeatherRow = combinedMildWeatherRow;
    this.highwayColdWeatherRow = highwayColdWeatherRow;
    this.highwayMildWeatherRow = highwayMildWeatherRow;
    this.rangeDetailDisclaimer = rangeDetailDisclaimer;
    this.rangeDetailFirstSectionTitle = rangeDetailFirstSectionTitle;
    this.rangeDetailSecondSectionTitle = rangeDetailSecondSectionTitle;
    this.rangeDetail = rangeDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RangeDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RangeDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent, which bind
    // relies on; the parent, if any, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.my_ev_tech_specs_range_detail, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RangeDetailBinding bind(@NonNull final View rootView) {
    int id;
    // Any break skips the return. For example, with rangeDetailTV absent, the nine earlier views
    // are found and then dropped, and the message names rangeDetailTV.
    missingId: {
      // Setting id before the lookup is what lets the throw at the end name this view if it is
      // missing.
      id = R.id.cityColdWeatherRow;
      View cityColdWeatherRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_cityColdWeatherRow;
      if (cityColdWeatherRow != null) {
        // Fails with its own NullPointerException, naming an inner id, if this row lacks one of
        // its text views.
        binding_cityColdWeatherRow = TechSpecsRowBinding.bind(cityColdWeatherRow);
      } else {
        break missingId;
      }

      id = R.id.cityMildWeatherRow;
      View cityMildWeatherRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_cityMildWeatherRow;
      if (cityMildWeatherRow != null) {
        binding_cityMildWeatherRow = TechSpecsRowBinding.bind(cityMildWeatherRow);
      } else {
        break missingId;
      }

      id = R.id.combinedColdWeatherRow;
      View combinedColdWeatherRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_combinedColdWeatherRow;
      if (combinedColdWeatherRow != null) {
        binding_combinedColdWeatherRow = TechSpecsRowBinding.bind(combinedColdWeatherRow);
      } else {
        break missingId;
      }

      id = R.id.combinedMildWeatherRow;
      View combinedMildWeatherRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_combinedMildWeatherRow;
      if (combinedMildWeatherRow != null) {
        binding_combinedMildWeatherRow = TechSpecsRowBinding.bind(combinedMildWeatherRow);
      } else {
        break missingId;
      }

      id = R.id.highwayColdWeatherRow;
      View highwayColdWeatherRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_highwayColdWeatherRow;
      if (highwayColdWeatherRow != null) {
        binding_highwayColdWeatherRow = TechSpecsRowBinding.bind(highwayColdWeatherRow);
      } else {
        break missingId;
      }

      id = R.id.highwayMildWeatherRow;
      View highwayMildWeatherRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_highwayMildWeatherRow;
      if (highwayMildWeatherRow != null) {
        binding_highwayMildWeatherRow = TechSpecsRowBinding.bind(highwayMildWeatherRow);
      } else {
        break missingId;
      }

      id = R.id.rangeDetailDisclaimerTV;
      TextView rangeDetailDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (rangeDetailDisclaimer == null) {
        break missingId;
      }

      id = R.id.rangeDetailFirstSectionTitleTV;
      TextView rangeDetailFirstSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (rangeDetailFirstSectionTitle == null) {
        break missingId;
      }

      id = R.id.rangeDetailSecondSectionTitleTV;
      TextView rangeDetailSecondSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (rangeDetailSecondSectionTitle == null) {
        break missingId;
      }

      id = R.id.rangeDetailTV;
      TextView rangeDetail = ViewBindings.findChildViewById(rootView, id);
      if (rangeDetail == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise a ClassCastException follows after
      // every lookup has succeeded.
      return new RangeDetailBinding((ConstraintLayout) rootView, binding_cityColdWeatherRow,
          binding_cityMildWeatherRow, binding_combinedColdWeatherRow, binding_combinedMildWeatherRow,
          binding_highwayColdWeatherRow, binding_highwayMildWeatherRow, rangeDetailDisclaimer,
          rangeDetailFirstSectionTitle, rangeDetailSecondSectionTitle, rangeDetail);
    }
    // getResourceName yields the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
