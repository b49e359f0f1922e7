/*
 * Binds one inflated layout made of six included rows and one text view. The inflate methods
 * create the tree and hand the root to bind. bind finds each child by id, wraps each row in a
 * TechSpecsRowBinding so its label, value and unit views are reachable, and passes all of them to
 * the private constructor. A missing child at either level ends bind with a NullPointerException
 * naming that id.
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

public final class PerformanceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TechSpecsRowBinding accelerationRow;

  @NonNull
  public final TechSpecsRowBinding driveRow;

  @NonNull
  public final TechSpecsRowBinding electricRangeRow;

  /**
   * Found under the id performanceDetailTV; the six other public fields share their names with
   * their ids.
   */
  @NonNull
  public final TextView performanceDetail;

  @NonNull
  public final TechSpecsRowBinding topSpeedRow;

  @NonNull
  public final TechSpecsRowBinding totalPowerRow;

  @NonNull
  public final TechSpecsRowBinding totalTorqueRow;

  /**
   * The argument order must match the call at the end of bind. Six parameters share the row type,
   * so swapping two would compile and put a row's views into the wrong field.
   */
  private PerformanceDetailBinding(@NonNull final ConstraintLayout root,
      @NonNull final TechSpecsRowBinding accelerationRow,
      @NonNull final TechSpecsRowBinding driveRow,
      @NonNull final TechSpecsRowBinding electricRangeRow,
      @NonNull final TextView performanceDetail,
      @NonNull final TechSpecsRowBinding topSpeedRow,
      @NonNull final TechSpecsRowBinding totalPowerRow,
      @NonNull final TechSpecsRowBinding totalTorqueRow) {
    this.root = root;
    this.accelerationRow = accelerationRow;
    this.driveRow = driveRow;
    this.electricRangeRow = electricRangeRow;
    this.performanceDetail = performanceDetail;
    this.topSpeedRow = topSpeedRow;
    this.totalPowerRow = totalPowerRow;
    this.totalTorqueRow = totalTorqueRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PerformanceDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, which bind needs. Attaching,
    // when asked, is done afterwards with addView on the parent, which then must not be null.
    View root = inflater.inflate(R.layout.my_ev_tech_specs_performance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceDetailBinding bind(@NonNull final View rootView) {
    int id;
    // A break from any step jumps past the return to the throw; because id is updated before each
    // lookup, the message names the first absent view. Example: with driveRow absent, the
    // accelerationRow binding already made is dropped and the message names driveRow.
    missingId: {
      id = R.id.accelerationRow;
      View accelerationRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_accelerationRow;
      if (accelerationRow != null) {
        // Can itself throw, naming one of the row's own ids, if the included row is incomplete.
        binding_accelerationRow = TechSpecsRowBinding.bind(accelerationRow);
      } else {
        break missingId;
      }

      id = R.id.driveRow;
      View driveRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_driveRow;
      if (driveRow != null) {
        binding_driveRow = TechSpecsRowBinding.bind(driveRow);
      } else {
        break missingId;
      }

      id = R.id.electricRangeRow;
      View electricRangeRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_electricRangeRow;
      if (electricRangeRow != null) {
        binding_electricRangeRow = TechSpecsRowBinding.bind(electricRangeRow);
      } else {
        break missingId;
      }

      id = R.id.performanceDetailTV;
      // Assignment to TextView means a view of another type under this id throws a
      // ClassCastException instead of being treated as missing.
      TextView performanceDetail = ViewBindings.findChildViewById(rootView, id);
      if (performanceDetail == null) {
        break missingId;
      }

      id = R.id.topSpeedRow;
      View topSpeedRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_topSpeedRow;
      if (topSpeedRow != null) {
        binding_topSpeedRow = TechSpecsRowBinding.bind(topSpeedRow);
      } else {
        break missingId;
      }

      id = R.id.totalPowerRow;
      View totalPowerRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_totalPowerRow;
      if (totalPowerRow != null) {
        binding_totalPowerRow = TechSpecsRowBinding.bind(totalPowerRow);
      } else {
        break missingId;
      }

      id = R.id.totalTorqueRow;
      View totalTorqueRow = ViewBindings.findChildViewById(rootView, id);
      TechSpecsRowBinding binding_totalTorqueRow;
      if (totalTorqueRow != null) {
        binding_totalTorqueRow = TechSpecsRowBinding.bind(totalTorqueRow);
      } else {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PerformanceDetailBinding((ConstraintLayout) rootView, binding_accelerationRow,
          binding_driveRow, binding_electricRangeRow, performanceDetail, binding_topSpeedRow,
          binding_totalPowerRow, binding_totalTorqueRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
