/*
 * Lists seven help desk categories, each holding only a string resource id for its title on the
 * landing page.
 */
package io.dalvevio.android.getintouch.model

import androidx.annotation.StringRes
import io.dalvevio.android.R

@SuppressWarnings("MagicNumber")
enum class HelpDeskCategory(@StringRes val categoryTitleRes: Int) {
    /**
     * values() returns entries in this order, so moving an entry changes any list built from it.
     */
    GENERAL_PRODUCT_INFO(R.string.help_desk_landing_page_category_product_info),
    GENERAL_SETUP(R.string.help_desk_landing_page_category_general_setup),
    GENERAL_APP_HELP(R.string.help_desk_landing_page_category_general_app_help),
    GENERAL_FEATURE_SUGGESTION(R.string.help_desk_landing_page_suggest_an_idea),
    GENERAL_CHARGING_ISSUE(R.string.help_desk_landing_page_category_charging_issue),
    GENERAL_BUG_REPORT(R.string.help_desk_landing_page_category_bug_report),
    GENERAL_OTHER(R.string.help_desk_landing_page_category_other)
}
