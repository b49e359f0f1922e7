/*
 * Wraps one row layout, a ConstraintLayout holding label, value and unit text views. It is built
 * only through bind, which the detail bindings call on each included row. bind casts the root,
 * finds the three text views by id, and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;

public final class TechSpecsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as root, because bind fills both from rootView.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView unit;

  /**
   * Parameter names differ from the fields: row fills background, title fills label and valueUnit
   * fills unit.
   */
  private TechSpecsRowBinding(@NonNull final ConstraintLayout root,
      @NonNull final ConstraintLayout row, @NonNull final TextView title,
      @NonNull final TextView value, @NonNull final TextView valueUnit) {
    this.root = root;
    this.background = row;
    this.label = title;
    this.value = value;
    this.unit = valueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TechSpecsRowBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException, not a missing-view error.
      ConstraintLayout row = (ConstraintLayout) rootView;

      id = R.id.techSpecsTitleTV;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.techSpecsValueTV;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.techSpecsValueUnitTV;
      TextView valueUnit = ViewBindings.findChildViewById(rootView, id);
      if (valueUnit == null) {
        break missingId;
      }

      return new TechSpecsRowBinding((ConstraintLayout) rootView, row, title, value, valueUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
