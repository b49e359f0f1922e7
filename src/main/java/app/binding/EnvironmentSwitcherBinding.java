/*
 * Holds typed references to the list, button and title of one inflated layout. The inflate methods
 * create the tree and pass its root to bind. bind looks up the three children by id and builds the
 * instance only if all are found; otherwise it throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;

public final class EnvironmentSwitcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView envRecyclerView;

  @NonNull
  public final AppCompatButton switchButton;

  @NonNull
  public final TextView switcherTitle;

  /**
   * Private; bind is the only caller and passes the views in the order of the fields.
   */
  private EnvironmentSwitcherBinding(@NonNull final ConstraintLayout root,
      @NonNull final RecyclerView envRecyclerView, @NonNull final AppCompatButton switchButton,
      @NonNull final TextView switcherTitle) {
    this.root = root;
    this.envRecyclerView = envRecyclerView;
    this.switchButton = switchButton;
    this.switcherTitle = switcherTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EnvironmentSwitcherBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvironmentSwitcherBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's root, not the parent;
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.environment_switcher_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvironmentSwitcherBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Each lookup records its id first, so the throw below names whichever view was absent; the
      // first miss ends the search.
      id = R.id.envRV;
      RecyclerView envRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (envRecyclerView == null) {
        break missingId;
      }

      id = R.id.switchButton;
      AppCompatButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The id switcher_titleTV differs in form from the field name switcherTitle, which matters
      // when searching the layout.
      id = R.id.switcher_titleTV;
      TextView switcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (switcherTitle == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout, or the cast throws.
      return new EnvironmentSwitcherBinding((ConstraintLayout) rootView, envRecyclerView,
          switchButton, switcherTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
