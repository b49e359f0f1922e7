/*
 * Wraps one inflated layout and holds typed references to its child views, so callers reach them
 * as fields instead of repeating lookups. Either inflate method builds the view tree and hands its
 * root to bind. bind finds each required child by resource id, wraps the row children in
 * TechSpecsRowBinding, and passes everything to the private constructor. A missing child stops
 * bind with a NullPointerException naming that id, so an instance exists only when every field is
 * filled. Fields are final and set once, in the constructor.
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

public final class BatteryDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and is returned through getRoot, the accessor the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Each TechSpecsRowBinding field wraps one included row and exposes that row's own label, value
   * and unit views; twelve fields here are of that type, the other two are text views.
   */
  @NonNull
  public final TechSpecsRowBinding batteryCapacityRow;

  /**
   * Found under the id batteryDetailSecondSectionTitleTV, not under an id matching this field's
   * name, so search the layout by that id when changing it.
   */
  @NonNull
  public final TextView secondSectionTitle;

  /**
   * Found under the id batteryDetailTV.
   */
  @NonNull
  public final TextView batteryDetail;

  @NonNull
  public final TechSpecsRowBinding chargePortRow;

  @NonNull
  public final TechSpecsRowBinding chargePowerRow;

  @NonNull
  public final TechSpecsRowBinding chargeSpeedRow;

  @NonNull
  public final TechSpecsRowBinding chargeTimeRow;

  @NonNull
  public final TechSpecsRowBinding fastchargePortLocationRow;

  @NonNull
  public final TechSpecsRowBinding fastchargePortRow;

  @NonNull
  public final TechSpecsRowBinding fastchargePowerRow;

  @NonNull
  public final TechSpecsRowBinding fastchargeSpeedRow;

  @NonNull
  public final TechSpecsRowBinding fastchargeTimeRow;

  @NonNull
  public final TechSpecsRowBinding portLocationRow;

  @NonNull
  public final TechSpecsRowBinding usableCapacityRow;

  /**
   * Private, so the only way in is bind, which checks every view before calling it. The argument
   * order there must match this list: most parameters share a type, so a swap would compile
   * without error and fill the wrong field.
   */
  private BatteryDetailBinding(@NonNull final ConstraintLayout root,
      @NonNull final TechSpecsRowBinding batteryCapacityRow,
      @NonNull final TextView secondSectionTitle, @NonNull final TextView batteryDetail,
      @NonNull final TechSpecsRowBinding chargePortRow,
      @NonNull final TechSpecsRowBinding chargePowerRow,
      @NonNull final TechSpecsRowBinding chargeSpeedRow,
      @NonNull final TechSpecsRowBinding chargeTimeRow,
      @NonNull final TechSpecsRowBinding fastchargePortLocationRow,
      @NonNull final TechSpecsRowBinding fastchargePortRow,
      @NonNull final TechSpecsRowBinding fastchargePowerRow,
      @NonNull final TechSpecsRowBinding fastchargeSpeedRow,
      @NonNull final TechSpecsRowBinding fastchargeTimeRow,
      @NonNull final TechSpecsRowBinding portLocationRow,
      @NonNull final TechSpecsRowBinding usableCapacityRow) {
    this.root = root;
    this.batteryCapacityRow = batteryCapacityRow;
    this.secondSectionTitle = secondSectionTitle;
    this.batteryDetail = batteryDetail;
    this.chargePortRow = chargePortRow;
    this.chargePowerRow = chargePowerRow;
    this.chargeSpeedRow = chargeSpeedRow;
    this.chargeTimeRow = chargeTimeRow;
    this.fastchargePortLocationRow = fastchargePortLocationRow;
    this.fastchargePortRow = fastchargePortRow;
    this.fastchargePowerRow = fastchargePowerRow;
    this.fastchargeSpeedRow = fastchargeSpeedRow;
    this.fastchargeTimeRow = fastchargeTimeRow;
    this.portLocationRow = portLocationRow;
    this.usableCapacityRow = usableCapacityRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Shortcut that inflates with no parent and no attaching; the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static BatteryDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it; with false the
   * parent may be null.
   */
  @NonNull
  public static BatteryDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which bind needs. Passing parent still lets the inflater derive layout
    // parameters for the root, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.my_ev_tech_specs_battery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as rootView is a ConstraintLayout holding
   * every listed id among its descendants; otherwise it throws.
   */
  @NonNull
  public static BatteryDetailBinding bind(@NonNull final View rootView) {
    // Set before each lookup, so when a lookup fails it still holds the missing id when control
    // reaches the error below.
    int id;
    // Each break leaves this block and skips the return, landing on the throw. Lookups run in a
    // fixed order, so the first absent id is reported and the rest are not checked. Example: if
    // chargeTimeRow is absent, id holds R.id.chargeTimeRow and the six views already found are
    // dropped.
    missingId: {
      id = R.id.batteryCapacityRow;
      View batteryCapacityRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_batteryCapacityRow;
      if (batteryCapacityRow != null) {
        // TechSpecsRowBinding.bind throws its own NullPointerException, naming an id inside the
        // row, if that row lacks one of its views; that exception passes straight out of this
        // method.
        binding_batteryCapacityRow = TechSpecsRowBinding.bind(batteryCapacityRow);
      } else {
        break missingId;
      }

      id = R.id.batteryDetailSecondSectionTitleTV;
      // The result is assigned to TextView, so a view of another type under this id fails with a
      // ClassCastException rather than being treated as missing.
      TextView secondSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionTitle == null) {
        break missingId;
      }

      id = R.id.batteryDetailTV;
      TextView batteryDetail = ViewBindings.findChildViewById(rootView, id);
      if (batteryDetail == null) {
        break missingId;
      }

      id = R.id.chargePortRow;
      View chargePortRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_chargePortRow;
      if (chargePortRow != null) {
        binding_chargePortRow = TechSpecsRowBinding.bind(chargePortRow);
      } else {
        break missingId;
      }

      id = R.id.chargePowerRow;
      View chargePowerRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_chargePowerRow;
      if (chargePowerRow != null) {
        binding_chargePowerRow = TechSpecsRowBinding.bind(chargePowerRow);
      } else {
        break missingId;
      }

      id = R.id.chargeSpeedRow;
      View chargeSpeedRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_chargeSpeedRow;
      if (chargeSpeedRow != null) {
        binding_chargeSpeedRow = TechSpecsRowBinding.bind(chargeSpeedRow);
      } else {
        break missingId;
      }

      id = R.id.chargeTimeRow;
      View chargeTimeRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_chargeTimeRow;
      if (chargeTimeRow != null) {
        binding_chargeTimeRow = TechSpecsRowBinding.bind(chargeTimeRow);
      } else {
        break missingId;
      }

      id = R.id.fastchargePortLocationRow;
      View fastchargePortLocationRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_fastchargePortLocationRow;
      if (fastchargePortLocationRow != null) {
        binding_fastchargePortLocationRow = TechSpecsRowBinding.bind(fastchargePortLocationRow);
      } else {
        break missingId;
      }

      id = R.id.fastchargePortRow;
      View fastchargePortRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_fastchargePortRow;
      if (fastchargePortRow != null) {
        binding_fastchargePortRow = TechSpecsRowBinding.bind(fastchargePortRow);
      } else {
        break missingId;
      }

      id = R.id.fastchargePowerRow;
      View fastchargePowerRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_fastchargePowerRow;
      if (fastchargePowerRow != null) {
        binding_fastchargePowerRow = TechSpecsRowBinding.bind(fastchargePowerRow);
      } else {
        break missingId;
      }

      id = R.id.fastchargeSpeedRow;
      View fastchargeSpeedRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_fastchargeSpeedRow;
      if (fastchargeSpeedRow != null) {
        binding_fastchargeSpeedRow = TechSpecsRowBinding.bind(fastchargeSpeedRow);
      } else {
        break missingId;
      }

      id = R.id.fastchargeTimeRow;
      View fastchargeTimeRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_fastchargeTimeRow;
      if (fastchargeTimeRow != null) {
        binding_fastchargeTimeRow = TechSpecsRowBinding.bind(fastchargeTimeRow);
      } else {
        break missingId;
      }

      id = R.id.portLocationRow;
      View portLocationRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_portLocationRow;
      if (portLocationRow != null) {
        binding_portLocationRow = TechSpecsRowBinding.bind(portLocationRow);
      } else {
        break missingId;
      }

      id = R.id.usableCapacityRow;
      View usableCapacityRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_usableCapacityRow;
      if (usableCapacityRow != null) {
        binding_usableCapacityRow = TechSpecsRowBinding.bind(usableCapacityRow);
      } else {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException after all lookups have succeeded.
      return new BatteryDetailBinding((ConstraintLayout) rootView, binding_batteryCapacityRow,
          secondSectionTitle, batteryDetail, binding_chargePortRow, binding_chargePowerRow,
          binding_chargeSpeedRow, binding_chargeTimeRow, binding_fastchargePortLocationRow,
          binding_fastchargePortRow, binding_fastchargePowerRow, binding_fastchargeSpeedRow,
          binding_fastchargeTimeRow, binding_portLocationRow, binding_usableCapacityRow);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
