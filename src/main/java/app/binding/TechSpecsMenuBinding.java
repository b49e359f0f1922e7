/*
 * Binds the menu layout: three submenu rows, each a container with an arrow image, an icon image
 * and a title, plus a disclaimer and a heading text. The inflate methods create the tree and pass
 * its root to bind. bind looks up all fourteen children by id, in field order, and builds the
 * instance only when every one exists; the first missing id stops it with a NullPointerException
 * that names it. Unlike the detail bindings, the submenu rows are held as plain ConstraintLayouts
 * with their children as separate fields, not wrapped in a nested binding.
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

public final class TechSpecsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found under batterySubmenuRow. Its arrow, icon and title fields come from ids with the
   * suffixes ArrowIV, IconIV and TitleTV, and the performance and range groups follow the same
   * pattern.
   */
  @NonNull
  public final ConstraintLayout batterySubmenu;

  @NonNull
  public final ImageView batterySubmenuArrow;

  @NonNull
  public final ImageView batterySubmenuIcon;

  @NonNull
  public final TextView batterySubmenuTitle;

  @NonNull
  public final ConstraintLayout performanceSubmenu;

  @NonNull
  public final ImageView performanceSubmenuArrow;

  @NonNull
  public final ImageView performanceSubmenuIcon;

  @NonNull
  public final TextView performanceSubmenuTitle;

  @NonNull
  public final ConstraintLayout rangeSubmenu;

  @NonNull
  public final ImageView rangeSubmenuArrow;

  @NonNull
  public final ImageView rangeSubmenuIcon;

  @NonNull
  public final TextView rangeSubmenuTitle;

  @NonNull
  public final TextView techSpecsDisclaimer;

  /**
   * Found under techSpecsMenuTV, while the disclaimer comes from techSpecsDisclaimerTV.
   */
  @NonNull
  public final TextView techSpecsMenuTitle;

  /**
   * bind is the only caller. Six parameters are ImageView, five TextView and three
   * ConstraintLayout, so a swapped argument in that call would compile and bind the wrong view.
   */
  private TechSpecsMenuBinding(@NonNull final ConstraintLayout root,
      @NonNull final ConstraintLayout batterySubmenu, @NonNull final ImageView batterySubmenuArrow,
      @NonNull final ImageView batterySubmenuIcon, @NonNull final TextView batterySubmenuTitle,
      @NonNull final ConstraintLayout performanceSubmenu,
      @NonNull final ImageView performanceSubmenuArrow,
      @NonNull final ImageView performanceSubmenuIcon,
      @NonNull final TextView performanceSubmenuTitle,
      @NonNull final ConstraintLayout rangeSubmenu, @NonNull final ImageView rangeSubmenuArrow,
      @NonNull final ImageView rangeSubmenuIcon, @NonNull final TextView rangeSubmenuTitle,
      @NonNull final TextView techSpecsDisclaimer, @NonNull final TextView techSpecsMenuTitle) {
    this.root = root;
    this.batterySubmenu = batterySubmenu;
    this.batterySubmenuArrow = batterySubmenuArrow;
    this.batterySubmenuIcon = batterySubmenuIcon;
    this.batterySubmenuTitle = batterySubmenuTitle;
    this.performanceSubmenu = performanceSubmenu;
    this.performanceSubmenuArrow = performanceSubmenuArrow;
    this.performanceSubmenuIcon = performanceSubmenuIcon;
    this.performanceSubmenuTitle = performanceSubmenuTitle;
    this.rangeSubmenu = rangeSubmenu;
    this.rangeSubmenuArrow = rangeSubmenuArrow;
    this.rangeSubmenuIcon = rangeSubmenuIcon;
    this.rangeSubmenuTitle = rangeSubmenuTitle;
    this.techSpecsDisclaimer = techSpecsDisclaimer;
    this.techSpecsMenuTitle = techSpecsMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TechSpecsMenuBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates unattached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechSpecsMenuBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; attaching is done with addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.my_ev_tech_specs_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechSpecsMenuBinding bind(@NonNull final View rootView) {
    int id;
    // Any break goes to the throw, with id holding the failed lookup. Example: if
    // rangeSubmenuRowIconIV is absent, the ten views found before it are discarded, the message
    // names that id, and the three lookups after it never run.
    missingId: {
      id = R.id.batterySubmenuRow;
      // Its arrow, icon and title are looked up from rootView rather than from this container, so
      // bind does not check that they sit inside it.
      ConstraintLayout batterySubmenu = ViewBindings.findChildViewById(rootView, id);
      if (batterySubmenu == null) {
        break missingId;
      }

      id = R.id.batterySubmenuRowArrowIV;
      // Assigned to ImageView, so a view of another type under this id raises a ClassCastException
      // instead of the missing-view error.
      ImageView batterySubmenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (batterySubmenuArrow == null) {
        break missingId;
      }

      id = R.id.batterySubmenuRowIconIV;
      ImageView batterySubmenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (batterySubmenuIcon == null) {
        break missingId;
      }

      id = R.id.batterySubmenuRowTitleTV;
      TextView batterySubmenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (batterySubmenuTitle == null) {
        break missingId;
      }

      id = R.id.performanceSubmenuRow;
      ConstraintLayout performanceSubmenu = ViewBindings.findChildViewById(rootView, id);
      if (performanceSubmenu == null) {
        break missingId;
      }

      id = R.id.performanceSubmenuRowArrowIV;
      ImageView performanceSubmenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (performanceSubmenuArrow == null) {
        break missingId;
      }

      id = R.id.performanceSubmenuRowIconIV;
      ImageView performanceSubmenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (performanceSubmenuIcon == null) {
        break missingId;
      }

      id = R.id.performanceSubmenuRowTitleTV;
      TextView performanceSubmenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (performanceSubmenuTitle == null) {
        break missingId;
      }

      id = R.id.rangeSubmenuRow;
      ConstraintLayout rangeSubmenu = ViewBindings.findChildViewById(rootView, id);
      if (rangeSubmenu == null) {
        break missingId;
      }

      id = R.id.rangeSubmenuRowArrowIV;
      ImageView rangeSubmenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (rangeSubmenuArrow == null) {
        break missingId;
      }

      id = R.id.rangeSubmenuRowIconIV;
      ImageView rangeSubmenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (rangeSubmenuIcon == null) {
        break missingId;
      }

      id = R.id.rangeSubmenuRowTitleTV;
      TextView rangeSubmenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (rangeSubmenuTitle == null) {
        break missingId;
      }

      id = R.id.techSpecsDisclaimerTV;
      TextView techSpecsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (techSpecsDisclaimer == null) {
        break missingId;
      }

      id = R.id.techSpecsMenuTV;
      TextView techSpecsMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (techSpecsMenuTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws.
      return new TechSpecsMenuBinding((ConstraintLayout) rootView, batterySubmenu,
          batterySubmenuArrow, batterySubmenuIcon, batterySubmenuTitle, performanceSubmenu,
          performanceSubmenuArrow, performanceSubmenuIcon, performanceSubmenuTitle, rangeSubmenu,
          rangeSubmenuArrow, rangeSubmenuIcon, rangeSubmenuTitle, techSpecsDisclaimer,
          techSpecsMenuTitle);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
