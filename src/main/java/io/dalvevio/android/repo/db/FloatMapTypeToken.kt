/*
 * Gson TypeToken that captures Map<String?, Float?>? so such maps deserialize with their generic
 * type.
 */
package io.dalvevio.android.repo.db

import com.google.gson.reflect.TypeToken

class FloatMapTypeToken : TypeToken<Map<String?, Float?>?>()
