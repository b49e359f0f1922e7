/*
 * Holds typed references to the views of the charge_stats_fragment layout, so callers can reach
 * them without repeating id lookups. A caller gets an instance in one of two ways: inflate
 * inflates the layout and then delegates to bind, or bind is called directly on a tree that is
 * already inflated. bind resolves each required child by id and wraps three included sub-layouts
 * in StatCardBinding objects. It then either returns a fully populated instance or throws
 * NullPointerException naming the first id it could not find. All references are final and set at
 * construction, so an instance stays tied to the one view tree it was bound against.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dalvevio.android.R;
import io.dalvevio.android.util.ui.chart.RoundedBarChart;

/**
 * Every public field is final and assigned once by the private constructor, so callers read views
 * straight off the instance. Binding again means calling bind again, which builds a new instance.
 */
public final class ChargeStatsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot and kept private, so callers reach the top of the tree only through that
   * typed accessor. Its ScrollView type comes from the cast in bind, so the layout's top element
   * must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under R.id.bolt, which does not match the field name, so search for the id rather than
   * the field when editing the layout.
   */
  @NonNull
  public final ImageView boltImage;

  @NonNull
  public final RoundedBarChart chartView;

  @NonNull
  public final TextView chartViewBottomDividerLine;

  @NonNull
  public final TextView chartViewCenterLine;

  @NonNull
  public final TextView chartViewMaxLine;

  @NonNull
  public final ConstraintLayout clMonthlyData;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final CardView cvChargeSessions;

  @NonNull
  public final CardView cvGraph;

  @NonNull
  public final ConstraintLayout dataLayout;

  @NonNull
  public final TextView endDateTV;

  /**
   * Bound from R.id.export_pdf and typed TextView. Changing that element to another widget class
   * in the layout means changing this type and the lookup in bind together.
   */
  @NonNull
  public final TextView exportPdf;

  /**
   * Holds a StatCardBinding rather than a View. bind finds the included container by id and binds
   * it, so its inner views are reached through this object. The energy and time fields below work
   * the same way.
   */
  @NonNull
  public final StatCardBinding incTotalCostLayout;

  @NonNull
  public final StatCardBinding incTotalEnergyLayout;

  @NonNull
  public final StatCardBinding incTotalTimeLayout;

  @NonNull
  public final ImageView ivLaterPeriod;

  @NonNull
  public final ImageView ivPreviousPeriod;

  /**
   * Bound from R.id.loading_progress; the field and the id are spelled differently.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView maxGraphValueTV;

  @NonNull
  public final LinearLayoutCompat monthlyChargeConsumptionLayout;

  @NonNull
  public final ConstraintLayout navigatorLayout;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final ConstraintLayout noDataMessageLayout;

  @NonNull
  public final TextView noDataMessageTV;

  @NonNull
  public final RadioButton rbDay;

  @NonNull
  public final RadioButton rbMonthly;

  @NonNull
  public final RadioButton rbYearly;

  @NonNull
  public final RadioGroup rgStats;

  @NonNull
  public final TextView startDateTV;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView tvPeriodDesc;

  @NonNull
  public final TextView tvPeriodTimeDesc;

  @NonNull
  public final AppCompatButton viewChargeSessionsBtn;

  /**
   * Private, so instances come only from bind in this class. Arguments are positional and many
   * share a type, so swapping two TextViews in the call at the end of bind would still compile.
   * Keep the parameter list and that call in the same order as the fields.
   */
  private ChargeStatsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ImageView boltImage, @NonNull RoundedBarChart chartView,
      @NonNull TextView chartViewBottomDividerLine, @NonNull TextView chartViewCenterLine,
      @NonNull TextView chartViewMaxLine, @NonNull ConstraintLayout clMonthlyData,
      @NonNull ConstraintLayout clParent, @NonNull CardView cvChargeSessions,
      @NonNull CardView cvGraph, @NonNull ConstraintLayout dataLayout, @NonNull TextView endDateTV,
      @NonNull TextView exportPdf, @NonNull StatCardBinding incTotalCostLayout,
      @NonNull StatCardBinding incTotalEnergyLayout, @NonNull StatCardBinding incTotalTimeLayout,
      @NonNull ImageView ivLaterPeriod, @NonNull ImageView ivPreviousPeriod,
      @NonNull ProgressBar loadingProgress, @NonNull FrameLayout loadingView,
      @NonNull TextView maxGraphValueTV,
      @NonNull LinearLayoutCompat monthlyChargeConsumptionLayout,
      @NonNull ConstraintLayout navigatorLayout, @NonNull ImageView noDataImage,
      @NonNull ConstraintLayout noDataMessageLayout, @NonNull TextView noDataMessageTV,
      @NonNull RadioButton rbDay, @NonNull RadioButton rbMonthly, @NonNull RadioButton rbYearly,
      @NonNull RadioGroup rgStats, @NonNull TextView startDateTV, @NonNull ViewSwitcher switcher,
      @NonNull TextView titleTV, @NonNull TextView tvPeriodDesc, @NonNull TextView tvPeriodTimeDesc,
      @NonNull AppCompatButton viewChargeSessionsBtn) {
    this.rootView = rootView;
    this.boltImage = boltImage;
    this.chartView = chartView;
    this.chartViewBottomDividerLine = chartViewBottomDividerLine;
    this.chartViewCenterLine = chartViewCenterLine;
    this.chartViewMaxLine = chartViewMaxLine;
    this.clMonthlyData = clMonthlyData;
    this.clParent = clParent;
    this.cvChargeSessions = cvChargeSessions;
    this.cvGraph = cvGraph;
    this.dataLayout = dataLayout;
    this.endDateTV = endDateTV;
    this.exportPdf = exportPdf;
    this.incTotalCostLayout = incTotalCostLayout;
    this.incTotalEnergyLayout = incTotalEnergyLayout;
    this.incTotalTimeLayout = incTotalTimeLayout;
    this.ivLaterPeriod = ivLaterPeriod;
    this.ivPreviousPeriod = ivPreviousPeriod;
    this.loadingProgress = loadingProgress;
    this.loadingView = loadingView;
    this.maxGraphValueTV = maxGraphValueTV;
    this.monthlyChargeConsumptionLayout = monthlyChargeConsumptionLayout;
    this.navigatorLayout = navigatorLayout;
    this.noDataImage = noDataImage;
    this.noDataMessageLayout = noDataMessageLayout;
    this.noDataMessageTV = noDataMessageTV;
    this.rbDay = rbDay;
    this.rbMonthly = rbMonthly;
    this.rbYearly = rbYearly;
    this.rgStats = rgStats;
    this.startDateTV = startDateTV;
    this.switcher = switcher;
    this.titleTV = titleTV;
    this.tvPeriodDesc = tvPeriodDesc;
    this.tvPeriodTimeDesc = tvPeriodTimeDesc;
    this.viewChargeSessionsBtn = viewChargeSessionsBtn;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView, so callers can use scrolling
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the new root gets no layout parameters from a container and is
   * left unattached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ChargeStatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout parameters for the root from the layout's
   * attributes. attachToParent then decides whether that root is added to the parent.
   */
  @NonNull
  public static ChargeStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root. With attach
    // set to true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.charge_stats_fragment, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing child still throws even though the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Checks children in a fixed order and reports only the first missing one, so a layout missing
   * several ids fails on the earliest in this sequence. An id that exists with the wrong widget
   * class throws ClassCastException at its assignment instead.
   */
  @NonNull
  public static ChargeStatsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The label shares its name with the String declared after the block. Java keeps labels apart
    // from variables, so the two do not clash.
    missingId: {
      // Each assignment comes before its lookup, so the value left in id after a break is the one
      // whose lookup just failed. Moving the assignment below the lookup would report the previous
      // id instead.
      id = R.id.bolt;
      ImageView boltImage = ViewBindings.findChildViewById(rootView, id);
      if (boltImage == null) {
        break missingId;
      }

      id = R.id.chartView;
      RoundedBarChart chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.chartViewBottomDividerLine;
      TextView chartViewBottomDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (chartViewBottomDividerLine == null) {
        break missingId;
      }

      id = R.id.chartViewCenterLine;
      TextView chartViewCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (chartViewCenterLine == null) {
        break missingId;
      }

      id = R.id.chartViewMaxLine;
      TextView chartViewMaxLine = ViewBindings.findChildViewById(rootView, id);
      if (chartViewMaxLine == null) {
        break missingId;
      }

      id = R.id.clMonthlyData;
      ConstraintLayout clMonthlyData = ViewBindings.findChildViewById(rootView, id);
      if (clMonthlyData == null) {
        break missingId;
      }

      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.cvChargeSessions;
      CardView cvChargeSessions = ViewBindings.findChildViewById(rootView, id);
      if (cvChargeSessions == null) {
        break missingId;
      }

      id = R.id.cvGraph;
      CardView cvGraph = ViewBindings.findChildViewById(rootView, id);
      if (cvGraph == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      ConstraintLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.endDateTV;
      TextView endDateTV = ViewBindings.findChildViewById(rootView, id);
      if (endDateTV == null) {
        break missingId;
      }

      id = R.id.export_pdf;
      TextView exportPdf = ViewBindings.findChildViewById(rootView, id);
      if (exportPdf == null) {
        break missingId;
      }

      id = R.id.incTotalCostLayout;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the StatCardBinding built from it.
      View incTotalCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (incTotalCostLayout == null) {
        break missingId;
      }
      // Any exception from StatCardBinding.bind leaves this method directly, without going through
      // the missing-id message below.
      StatCardBinding binding_incTotalCostLayout = StatCardBinding.bind(incTotalCostLayout);

      id = R.id.incTotalEnergyLayout;
      View incTotalEnergyLayout = ViewBindings.findChildViewById(rootView, id);
      if (incTotalEnergyLayout == null) {
        break missingId;
      }
      StatCardBinding binding_incTotalEnergyLayout = StatCardBinding.bind(incTotalEnergyLayout);

      id = R.id.incTotalTimeLayout;
      View incTotalTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (incTotalTimeLayout == null) {
        break missingId;
      }
      StatCardBinding binding_incTotalTimeLayout = StatCardBinding.bind(incTotalTimeLayout);

      id = R.id.ivLaterPeriod;
      ImageView ivLaterPeriod = ViewBindings.findChildViewById(rootView, id);
      if (ivLaterPeriod == null) {
        break missingId;
      }

      id = R.id.ivPreviousPeriod;
      ImageView ivPreviousPeriod = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousPeriod == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.maxGraphValueTV;
      TextView maxGraphValueTV = ViewBindings.findChildViewById(rootView, id);
      if (maxGraphValueTV == null) {
        break missingId;
      }

      id = R.id.monthlyChargeConsumptionLayout;
      LinearLayoutCompat monthlyChargeConsumptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyChargeConsumptionLayout == null) {
        break missingId;
      }

      id = R.id.navigatorLayout;
      ConstraintLayout navigatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigatorLayout == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.noDataMessageLayout;
      ConstraintLayout noDataMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessageLayout == null) {
        break missingId;
      }

      id = R.id.noDataMessageTV;
      TextView noDataMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessageTV == null) {
        break missingId;
      }

      id = R.id.rbDay;
      RadioButton rbDay = ViewBindings.findChildViewById(rootView, id);
      if (rbDay == null) {
        break missingId;
      }

      id = R.id.rbMonthly;
      RadioButton rbMonthly = ViewBindings.findChildViewById(rootView, id);
      if (rbMonthly == null) {
        break missingId;
      }

      id = R.id.rbYearly;
      RadioButton rbYearly = ViewBindings.findChildViewById(rootView, id);
      if (rbYearly == null) {
        break missingId;
      }

      id = R.id.rgStats;
      RadioGroup rgStats = ViewBindings.findChildViewById(rootView, id);
      if (rgStats == null) {
        break missingId;
      }

      id = R.id.startDateTV;
      TextView startDateTV = ViewBindings.findChildViewById(rootView, id);
      if (startDateTV == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tvPeriodDesc;
      TextView tvPeriodDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodDesc == null) {
        break missingId;
      }

      id = R.id.tvPeriodTimeDesc;
      TextView tvPeriodTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodTimeDesc == null) {
        break missingId;
      }

      id = R.id.viewChargeSessionsBtn;
      AppCompatButton viewChargeSessionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewChargeSessionsBtn == null) {
        break missingId;
      }

      // The cast is checked only at runtime: a root that is not a ScrollView throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new ChargeStatsFragmentBinding((ScrollView) rootView, boltImage, chartView,
          chartViewBottomDividerLine, chartViewCenterLine, chartViewMaxLine, clMonthlyData, clParent,
          cvChargeSessions, cvGraph, dataLayout, endDateTV, exportPdf, binding_incTotalCostLayout,
          binding_incTotalEnergyLayout, binding_incTotalTimeLayout, ivLaterPeriod, ivPreviousPeriod,
          loadingProgress, loadingView, maxGraphValueTV, monthlyChargeConsumptionLayout,
          navigatorLayout, noDataImage, noDataMessageLayout, noDataMessageTV, rbDay, rbMonthly,
          rbYearly, rgStats, startDateTV, switcher, titleTV, tvPeriodDesc, tvPeriodTimeDesc,
          viewChargeSessionsBtn);
    }
    // getResourceName turns the numeric id back into a package:type/entry name; for example, a
    // missing bolt view gives a name ending in id/bolt.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through break, so the message always names a lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
