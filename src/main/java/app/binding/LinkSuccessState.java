/*
 * Binds the single_activity layout. bind finds four required children in turn and builds an
 * instance around them, or throws an exception naming the first one that is absent. inflate wraps
 * the inflater and then calls bind. The root CoordinatorLayout is stored twice: as the private
 * root returned by getRoot and as the public field e.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.dalvevio.android.R;

/**
 * SingleActivity's view binding (layout single_activity): the fragment container above the bottom
 * navigation, a loading cover (b) with its animation (g), the bottom navigation (c) and the root
 * (e) that hosts the snackbars. The field names are the ones SingleActivity reads.
 */
public final class LinkSuccessState implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final FrameLayout b;

  @NonNull
  public final BottomNavigationView c;

  @NonNull
  public final CoordinatorLayout e;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView g;

  /**
   * Parameter order matters here. b and fragmentContainer are both FrameLayout, so passing them
   * swapped still compiles but puts each view in the other field.
   */
  private LinkSuccessState(@NonNull CoordinatorLayout root, @NonNull FrameLayout b,
      @NonNull BottomNavigationView c, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView g) {
    this.root = root;
    this.b = b;
    this.c = c;
    this.e = root;
    this.fragmentContainer = fragmentContainer;
    this.g = g;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinkSuccessState inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkSuccessState inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root, which is what bind expects. The
    // manual addView that follows runs only when attachToParent is true and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.single_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkSuccessState bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id naming the missing view; for
      // example, it holds R.id.bottom_navigation when the bottom navigation is absent.
      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.loadingAnimIV;
      ImageView loadingAnimIV = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimIV == null) {
        break missingId;
      }
      // The arguments follow the constructor's order: loadingView becomes b, bottomNavigation
      // becomes c, and loadingAnimIV becomes g.
      return new LinkSuccessState((CoordinatorLayout) rootView, loadingView, bottomNavigation,
          fragmentContainer, loadingAnimIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
