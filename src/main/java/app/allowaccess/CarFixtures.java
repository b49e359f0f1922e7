/*
 * Holds prebuilt UI state objects for car selector rows, car stat rows and one electric-vehicle
 * screen, each created once in a static field. Every piece of text is a TextResource that pairs a
 * string resource id with the arguments to format into it. The selector rows differ in
 * ListItemState, in which optional texts are null, and in blank or very long strings. Only the
 * screen state is reachable from outside, through a static getter that returns the same instance
 * each time.
 */
package app.allowaccess;

import io.dalvevio.android.R;
import io.dalvevio.android.common.viewmodel.ListItemState;
import io.dalvevio.android.common.viewmodel.BatteryIcon;

import app.car.edit.MyEVCtaButtons;
import app.car.edit.MyEVScreen;
import app.car.edit.MyEVTechSpecs;
import app.car.edit.RemoveCarDrawer;
import app.car.edit.VehicleDetails;
import app.car.state.CarItem;
import app.charge.CarSelectorItem;
import app.charge.state.BatteryStats2;
import app.charge.state.AppTheme;
import app.charge.state.TextResource;

/**
 * Abstract with only static members, so the class itself cannot be instantiated and acts purely as
 * a holder.
 */
public abstract class CarFixtures {
    /**
     * Selected row whose name and model both go through the generic dynamic_string resource, with
     * the optional third text left null.
     */
    private static final CarSelectorItem teslaModelXItem = new CarSelectorItem(
            "",
            new TextResource(R.string.dynamic_string, new Object[]{"Ana's Tesla"}),
            new TextResource(R.string.dynamic_string, new Object[]{"Tesla Model X"}),
            null,
            false,
            ListItemState.SELECTED
    );

    /**
     * Same layout as the row above but UNSELECTED, giving a contrasting state with otherwise
     * matching fields.
     */
    private static final CarSelectorItem vwId3Item = new CarSelectorItem(
            "",
            new TextResource(R.string.dynamic_string, new Object[]{"Ben's VW"}),
            new TextResource(R.string.dynamic_string, new Object[]{"Volkwagen ID3 Pro"}),
            null,
            false,
            ListItemState.UNSELECTED
    );

    /**
     * LOADING row whose second text is an empty string and whose third text formats a start year
     * through ev_time_period_to_present.
     */
    private static final CarSelectorItem audiA3SportbackItem = new CarSelectorItem(
            "",
            new TextResource(R.string.dynamic_string, new Object[]{"Audi A3 Sportback"}),
            new TextResource(R.string.dynamic_string, new Object[]{""}),
            new TextResource(R.string.ev_time_period_to_present, new Object[]{"2021"}),
            false,
            ListItemState.LOADING
    );

    /**
     * The only selector row with its boolean flag set to true; otherwise an unselected row with
     * all three texts filled in.
     */
    private static final CarSelectorItem audiA3Item = new CarSelectorItem(
            "",
            new TextResource(R.string.dynamic_string, new Object[]{"Carl's Banger"}),
            new TextResource(R.string.dynamic_string, new Object[]{"Audi A3"}),
            new TextResource(R.string.ev_time_period_to_present, new Object[]{"2021"}),
            true,
            ListItemState.UNSELECTED
    );

    /**
     * Name with a trailing space and a model text far longer than the others, covering an
     * oversized value in a selected row.
     */
    private static final CarSelectorItem audiA3TfseItem = new CarSelectorItem(
            "",
            new TextResource(R.string.dynamic_string, new Object[]{"Audi A3 "}),
            new TextResource(R.string.dynamic_string, new Object[]{"TFSE 45 Supercalifragalisticexpialidocious"}),
            new TextResource(R.string.ev_time_period_to_present, new Object[]{"2021"}),
            false,
            ListItemState.SELECTED
    );

    /**
     * Minimal row: an empty name and both optional texts null, while still marked SELECTED.
     */
    private static final CarSelectorItem emptyItem = new CarSelectorItem(
            "",
            new TextResource(R.string.dynamic_string, new Object[]{""}),
            null,
            null,
            false,
            ListItemState.SELECTED
    );

    /**
     * Stat row with no name texts; its battery text uses the with_usable resource, which takes two
     * arguments (74 and 70) instead of one.
     */
    private static final CarItem longRangeStats = new CarItem(
            "",
            null,
            null,
            false,
            "",
            new TextResource(R.string.ev_time_period, new Object[]{"2022", "Present"}),
            new TextResource(R.string.car_stats_battery_size_value_with_usable, new Object[]{"74", "70"}),
            new TextResource(R.string.car_stats_max_range_value_mi, new Object[]{220}),
            new TextResource(R.string.ev_charge_power_value, new Object[]{11})
    );

    /**
     * The only stat row with its flag true and a non-null, empty third field; battery size is
     * passed as the integer 74.
     */
    private static final CarItem ev6LongRange2wdStats = new CarItem(
            "EV6 Long Range 2WD",
            null,
            "",
            true,
            "EV6 Long Range 2WD",
            new TextResource(R.string.ev_time_period, new Object[]{"2021", "Present"}),
            new TextResource(R.string.car_stats_battery_size_value, new Object[]{74}),
            new TextResource(R.string.car_stats_max_range_value_mi, new Object[]{220}),
            new TextResource(R.string.ev_charge_power_value, new Object[]{11})
    );

    private static final CarItem ev6LongRangeAwdStats = new CarItem(
            "EV6 Long Range AWD",
            null,
            null,
            false,
            "EV6 Long Range AWD",
            new TextResource(R.string.ev_time_period, new Object[]{"2022", "Present"}),
            new TextResource(R.string.ev_charge_power_value, new Object[]{11}),
            new TextResource(R.string.car_stats_battery_size_value, new Object[]{74}),
            new TextResource(R.string.car_stats_max_range_value_mi, new Object[]{220})
    );

    /**
     * Full screen state: header text, vehicle details with a three-quarter battery icon, values 75
     * and 220 and a mi unit, a reconnect message, one call-to-action button with the second left
     * null, tech specs passed as strings such as "53.0", the remove-car drawer texts and the
     * shared AppTheme instance.
     */
    private static final MyEVScreen teslaScreenState = new MyEVScreen(
            new TextResource(R.string.dynamic_string, new Object[]{""}),
            new VehicleDetails(
                    "https://images.example/car_logos/tesla.png",
                    "Dan's Tesla",
                    "Tesla Model 3",
                    "",
                    new TextResource(R.string.ev_time_period_to_present, new Object[]{"2020"}),
                    new BatteryStats2(BatteryIcon.THREE_QUARTERS, 75, 220, new TextResource(R.string.dynamic_string, new Object[]{"mi"}), null),
                    true
            ),
            new TextResource(R.string.my_ev_screen_reconnect_message, new Object[]{"Tesla"}),
            new MyEVCtaButtons(
                    new TextResource(R.string.my_ev_screen_pair_ev_button_text, new Object[]{"Tesla"}),
                    null,
                    true,
                    false
            ),
            new MyEVTechSpecs(
                    new TextResource(R.string.car_stats_battery_size_value, new Object[]{"53.0"}),
                    new TextResource(R.string.car_stats_max_range_value_mi, new Object[]{"277"}),
                    new TextResource(R.string.car_stats_max_charge_power_value, new Object[]{"11.5"}),
                    new TextResource(R.string.car_stats_charge_speed_value_mi, new Object[]{"235"}),
                    new TextResource(R.string.my_ev_screen_view_full_tech_spec_cta, new Object[]{}),
                    true
            ),
            new RemoveCarDrawer(
                    new TextResource(R.string.car_remove_drawer_title, new Object[]{"Tesla"}),
                    new TextResource(R.string.car_remove_drawer_body, new Object[]{}),
                    new TextResource(R.string.action_remove, new Object[]{}),
                    new TextResource(R.string.action_cancel_camelcase, new Object[]{})
            ),
            AppTheme.INSTANCE
    );

    /**
     * Returns the one static instance rather than a copy, so every caller shares the same object.
     */
    public static final MyEVScreen getTeslaScreenState() {
        return teslaScreenState;
    }
}
