/*
 * Describes a screen being opened, with an optional device, path, and current and previous screen
 * names.
 */
package io.dalvevio.android.analytics.model

import io.dalvevio.android.util.DTO

data class FormOpen(var device: Device? = null,
                    var path: String? = null,
                    var screenName: String? = null,
                    var prevScreenName: String? = null): DTO
