package palette

import app.ui.theme.gradientStartColor

/** The top app bar's background: the top colour of the screens' background gradient. */
val AppBarBackground = gradientStartColor
