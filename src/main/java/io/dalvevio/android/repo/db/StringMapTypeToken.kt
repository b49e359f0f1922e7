/*
 * Gson TypeToken that captures Map<String?, String?>? so such maps deserialize with their generic
 * type.
 */
package io.dalvevio.android.repo.db

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String?, String?>?>()
