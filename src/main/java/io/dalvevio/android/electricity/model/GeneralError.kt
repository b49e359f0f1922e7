/*
 * Wraps an error and keeps its JSON body as one plain string.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class GeneralError(val errorJson: String) : DTO
