// Stand-in for Customer.io's in-app message (io.customer.android:messaging-in-app, not served by any
// registry here).
package io.customer.messaginginapp.type

data class InAppMessage(val messageId: String, val deliveryId: String?)
