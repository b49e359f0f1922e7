/*
 * Holds typed references to the views of the charger_solar_learn_more layout, whose top element is
 * a ConstraintLayout. inflate inflates that layout and hands the root to bind. bind looks up each
 * required child by id in a fixed order, then either returns an instance with all references
 * filled in or throws NullPointerException naming the first id it could not find. Every field is
 * final, so an instance is tied to the single view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;

public final class ChargerSolarLearnMoreBinding implements ViewBinding {
  /**
   * Exposed through getRoot. Its type comes from the cast in bind, so the layout's top element
   * must stay a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ConstraintLayout despite the cv prefix. The type here, in the constructor and in bind
   * must all match the widget class used in the layout.
   */
  @NonNull
  public final ConstraintLayout cvSolarChargingSection;

  /**
   * A ScrollView found among the root's children; it is separate from the root itself, which is a
   * ConstraintLayout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout topCL;

  @NonNull
  public final TextView tvAboutChargeSchedulesDescription;

  @NonNull
  public final TextView tvAboutChargeSchedulesTitle;

  @NonNull
  public final TextView tvAboutHomeBatteryDescription;

  @NonNull
  public final TextView tvAboutHomeBatteryTitle;

  @NonNull
  public final TextView tvAboutMaxChargeDescription;

  @NonNull
  public final TextView tvAboutMaxChargeTitle;

  @NonNull
  public final TextView tvHowDoesItEffectDescription;

  @NonNull
  public final TextView tvHowDoesItEffectTitle;

  @NonNull
  public final TextView tvHowDoesItWorkDescription;

  @NonNull
  public final TextView tvHowDoesItWorkTitle;

  @NonNull
  public final TextView tvSolarChargingDesc;

  @NonNull
  public final TextView tvSolarChargingDescSubText;

  @NonNull
  public final TextView tvSolarChargingTitle;

  @NonNull
  public final TextView tvWhatDoINeedDescription;

  @NonNull
  public final TextView tvWhatDoINeedTitle;

  /**
   * Private, so instances come only from bind. The many TextView parameters are positional, so
   * reordering them here without matching the call in bind still compiles but binds fields to the
   * wrong views.
   */
  private ChargerSolarLearnMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvSolarChargingSection, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout topCL, @NonNull TextView tvAboutChargeSchedulesDescription,
      @NonNull TextView tvAboutChargeSchedulesTitle,
      @NonNull TextView tvAboutHomeBatteryDescription, @NonNull TextView tvAboutHomeBatteryTitle,
      @NonNull TextView tvAboutMaxChargeDescription, @NonNull TextView tvAboutMaxChargeTitle,
      @NonNull TextView tvHowDoesItEffectDescription, @NonNull TextView tvHowDoesItEffectTitle,
      @NonNull TextView tvHowDoesItWorkDescription, @NonNull TextView tvHowDoesItWorkTitle,
      @NonNull TextView tvSolarChargingDesc, @NonNull TextView tvSolarChargingDescSubText,
      @NonNull TextView tvSolarChargingTitle, @NonNull TextView tvWhatDoINeedDescription,
      @NonNull TextView tvWhatDoINeedTitle) {
    this.rootView = rootView;
    this.cvSolarChargingSection = cvSolarChargingSection;
    this.scrollView = scrollView;
    this.topCL = topCL;
    this.tvAboutChargeSchedulesDescription = tvAboutChargeSchedulesDescription;
    this.tvAboutChargeSchedulesTitle = tvAboutChargeSchedulesTitle;
    this.tvAboutHomeBatteryDescription = tvAboutHomeBatteryDescription;
    this.tvAboutHomeBatteryTitle = tvAboutHomeBatteryTitle;
    this.tvAboutMaxChargeDescription = tvAboutMaxChargeDescription;
    this.tvAboutMaxChargeTitle = tvAboutMaxChargeTitle;
    this.tvHowDoesItEffectDescription = tvHowDoesItEffectDescription;
    this.tvHowDoesItEffectTitle = tvHowDoesItEffectTitle;
    this.tvHowDoesItWorkDescription = tvHowDoesItWorkDescription;
    this.tvHowDoesItWorkTitle = tvHowDoesItWorkTitle;
    this.tvSolarChargingDesc = tvSolarChargingDesc;
    this.tvSolarChargingDescSubText = tvSolarChargingDescSubText;
    this.tvSolarChargingTitle = tvSolarChargingTitle;
    this.tvWhatDoINeedDescription = tvWhatDoINeedDescription;
    this.tvWhatDoINeedTitle = tvWhatDoINeedTitle;
  }

  /**
   * Returns the ConstraintLayout root, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no container layout parameters and is not attached; the
   * caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ChargerSolarLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargerSolarLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned View is the layout's root. With
    // true, the inflater would return the parent, which bind would then treat as the root.
    View root = inflater.inflate(R.layout.charger_solar_learn_more, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional attach, so a missing child throws while the root stays added to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated. Lookups run in a fixed order, so when several ids
   * are missing only the earliest in this sequence is reported. A view whose class does not match
   * its declared type throws ClassCastException at the assignment rather than taking the break.
   */
  @NonNull
  public static ChargerSolarLearnMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The label and the String named missingId below live in separate Java namespaces, so they do
    // not clash.
    missingId: {
      // Setting id before each lookup leaves the failing id in place when the block is left by
      // break.
      id = R.id.cvSolarChargingSection;
      ConstraintLayout cvSolarChargingSection = ViewBindings.findChildViewById(rootView, id);
      if (cvSolarChargingSection == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topCL;
      ConstraintLayout topCL = ViewBindings.findChildViewById(rootView, id);
      if (topCL == null) {
        break missingId;
      }

      id = R.id.tvAboutChargeSchedulesDescription;
      TextView tvAboutChargeSchedulesDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutChargeSchedulesDescription == null) {
        break missingId;
      }

      id = R.id.tvAboutChargeSchedulesTitle;
      TextView tvAboutChargeSchedulesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutChargeSchedulesTitle == null) {
        break missingId;
      }

      id = R.id.tvAboutHomeBatteryDescription;
      TextView tvAboutHomeBatteryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutHomeBatteryDescription == null) {
        break missingId;
      }

      id = R.id.tvAboutHomeBatteryTitle;
      TextView tvAboutHomeBatteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutHomeBatteryTitle == null) {
        break missingId;
      }

      id = R.id.tvAboutMaxChargeDescription;
      TextView tvAboutMaxChargeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMaxChargeDescription == null) {
        break missingId;
      }

      id = R.id.tvAboutMaxChargeTitle;
      TextView tvAboutMaxChargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMaxChargeTitle == null) {
        break missingId;
      }

      id = R.id.tvHowDoesItEffectDescription;
      TextView tvHowDoesItEffectDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHowDoesItEffectDescription == null) {
        break missingId;
      }

      id = R.id.tvHowDoesItEffectTitle;
      TextView tvHowDoesItEffectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHowDoesItEffectTitle == null) {
        break missingId;
      }

      id = R.id.tvHowDoesItWorkDescription;
      TextView tvHowDoesItWorkDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHowDoesItWorkDescription == null) {
        break missingId;
      }

      id = R.id.tvHowDoesItWorkTitle;
      TextView tvHowDoesItWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHowDoesItWorkTitle == null) {
        break missingId;
      }

      id = R.id.tvSolarChargingDesc;
      TextView tvSolarChargingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarChargingDesc == null) {
        break missingId;
      }

      id = R.id.tvSolarChargingDescSubText;
      TextView tvSolarChargingDescSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarChargingDescSubText == null) {
        break missingId;
      }

      id = R.id.tvSolarChargingTitle;
      TextView tvSolarChargingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarChargingTitle == null) {
        break missingId;
      }

      id = R.id.tvWhatDoINeedDescription;
      TextView tvWhatDoINeedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatDoINeedDescription == null) {
        break missingId;
      }

      id = R.id.tvWhatDoINeedTitle;
      TextView tvWhatDoINeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatDoINeedTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type shows up as ClassCastException only after
      // all children have been found.
      return new ChargerSolarLearnMoreBinding((ConstraintLayout) rootView, cvSolarChargingSection,
          scrollView, topCL, tvAboutChargeSchedulesDescription, tvAboutChargeSchedulesTitle,
          tvAboutHomeBatteryDescription, tvAboutHomeBatteryTitle, tvAboutMaxChargeDescription,
          tvAboutMaxChargeTitle, tvHowDoesItEffectDescription, tvHowDoesItEffectTitle,
          tvHowDoesItWorkDescription, tvHowDoesItWorkTitle, tvSolarChargingDesc,
          tvSolarChargingDescSubText, tvSolarChargingTitle, tvWhatDoINeedDescription,
          tvWhatDoINeedTitle);
    }
    // Converts the numeric id to a package:id/entry name, so a missing scrollView yields a message
    // ending in id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    // Reachable only through break, so the message always names a lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
