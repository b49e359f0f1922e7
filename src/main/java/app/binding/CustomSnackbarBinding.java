/*
 * Holds typed references to the action button, message text and title text of the custom_snackbar
 * layout, under a ConstraintLayout root. inflate inflates the layout and passes the root to bind,
 * which throws NullPointerException naming the first id it cannot find. CustomSnackbarErrorBinding
 * and CustomSnackbarSuccessBinding use the same ids and field names and differ only in the layout
 * they inflate.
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

public final class CustomSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.snackbarActionBtn. Field names here do not match the ids, so search for the id
   * when editing the layout.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private CustomSnackbarBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here. Callers without a parent pass null and false, since true with
   * a null parent fails in addView.
   */
  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.snackbarActionBtn;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.snackbarMessageTV;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.snackbarTitleTV;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new CustomSnackbarBinding((ConstraintLayout) rootView, actionButton, messageText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
