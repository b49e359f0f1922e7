/*
 * Defines three contact categories, each holding a fixed category string plus string resource ids
 * for a title and a hint for the description text. The category string is kept apart from the
 * localized resources, so changing or translating titles and hints leaves it unchanged.
 */
package io.dalvevio.android.getintouch.model

import androidx.annotation.StringRes
import io.dalvevio.android.R

@SuppressWarnings("MagicNumber")
enum class GetInTouchCategory(
    val getInTouchCategory: String,
    @StringRes val getInTouchCategoryTitle: Int,
    @StringRes val getInTouchDescriptionHint: Int
) {
    /**
     * Arguments are passed by name, so the two resource ids cannot be swapped by position.
     */
    REPORT_AN_ISSUE(
        getInTouchCategory = "Issue",
        getInTouchCategoryTitle = R.string.get_in_touch_report_an_issue,
        getInTouchDescriptionHint = R.string.get_in_touch_report_an_issue_hint
    ),
    ASK_A_QUESTION(
        getInTouchCategory = "Question",
        getInTouchCategoryTitle = R.string.get_in_touch_ask_a_question,
        getInTouchDescriptionHint = R.string.get_in_touch_ask_a_question_hint
    ),
    SUGGEST_AN_IDEA(
        getInTouchCategory = "Suggestion",
        getInTouchCategoryTitle = R.string.get_in_touch_suggest_an_idea,
        getInTouchDescriptionHint = R.string.get_in_touch_suggest_an_idea_hint
    )
}
