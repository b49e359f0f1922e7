/*
 * Carries a device's identity, OS, screen, locale, push and location details as a mutable DTO;
 * every property is nullable and defaults to null, so an empty Device() can be created and filled
 * in one field at a time.
 */
package io.dalvevio.android.analytics.model

import io.dalvevio.android.util.DTO

/**
 * As a data class, its equality, hashCode, toString and copy() use all nineteen properties.
 */
data class Device(var deviceID: String? = null,
                  var vendorID: String? = null,
                  var versionCode: String? = null,
                  var deviceVersion: String? = null,
                  var language: String? = null,
                  var pushEnabled: Boolean? = null,
                  var pushToken: String? = null,
                  var locationEnabled: Boolean? = null,
                  var deviceLocale: String? = null,
                  var deviceOS: String? = null,
                  var manufacturer: String? = null,
                  var osVersion: String? = null,
                  var deviceType: String? = null,
                  var model: String? = null,
                  var screenWidth: Int? = null,
                  var screenHeight: Int? = null,
                  var timeZone: String? = null,
                  var lat: Double? = null,
                  var long: Double? = null
): DTO
