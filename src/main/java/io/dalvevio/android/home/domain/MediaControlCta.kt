/*
 * Holds the two MediaControlCta values, PAUSE and RESUME, as plain constants.
 */
package io.dalvevio.android.home.domain

enum class MediaControlCta {
    PAUSE,
    RESUME,
}
