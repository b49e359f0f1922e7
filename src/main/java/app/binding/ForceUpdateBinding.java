/*
 * Binds the five children of one inflated layout to final fields: three text views, a button and
 * an image. Either inflate method inflates the layout and calls bind on its root. bind looks each
 * child up by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find, so a returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;

public final class ForceUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final ImageView updateIcon;

  private ForceUpdateBinding(@NonNull final ConstraintLayout root, @NonNull final TextView skipText,
      @NonNull final TextView subtitleText, @NonNull final TextView titleText,
      @NonNull final Button updateButton, @NonNull final ImageView updateIcon) {
    this.root = root;
    this.skipText = skipText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.updateButton = updateButton;
    this.updateIcon = updateIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ForceUpdateBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with a null parent and leaves the root unattached; the caller adds getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceUpdateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root that bind expects; parent, when
    // given, only supplies layout parameters until the addView below.
    View root = inflater.inflate(R.layout.force_update_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceUpdateBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Field names and ids differ: for example, skipText is found under skipTV and updateButton
      // under updateBtn.
      id = R.id.skipTV;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.subtitleTV;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      // Assigned to Button, so a view of another class under updateBtn causes a
      // ClassCastException.
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.updateIV;
      ImageView updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      return new ForceUpdateBinding((ConstraintLayout) rootView, skipText, subtitleText, titleText,
          updateButton, updateIcon);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
