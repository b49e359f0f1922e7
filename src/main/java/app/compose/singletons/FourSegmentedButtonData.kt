/*
 * Holds the initial selected index and the data for four segmented buttons.
 */
package app.compose.singletons

data class FourSegmentedButtonData (
    val initialSelectedButtonIndex: Int,
    val firstButton: SegmentedButtonData,
    val secondButton: SegmentedButtonData,
    val thirdButton: SegmentedButtonData,
    val fourthButton: SegmentedButtonData,
)
