/*
 * Wraps a mutable map of errors keyed by string, values untyped.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

class SlotError(val errors: HashMap<String, Any>) : DTO
