/*
 * Gives typed access to a bottom navigation view and a frame container inside one inflated layout.
 * The inflate methods produce the tree and pass its root to bind. bind finds the two children by
 * id, reuses the root itself as the container field, and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.dalvevio.android.R;

public final class NoInternetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Refers to the same object as root, because bind fills both from rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout fragmentContainer;

  private NoInternetBinding(@NonNull final ConstraintLayout root,
      @NonNull final BottomNavigationView bottomNavigation,
      @NonNull final ConstraintLayout container,
      @NonNull final FrameLayout fragmentContainer) {
    this.root = root;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoInternetBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.no_internet_bt_charger_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // No lookup is made for container; it is rootView cast, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException before fragmentContainer is
      // searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new NoInternetBinding((ConstraintLayout) rootView, bottomNavigation, container,
          fragmentContainer);
    }
    // id holds bottom_navigation or fragmentContainer, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
