package app.logging

import io.customer.sdk.core.util.CioLogLevel

// True when a message at levelForMessage passes this configured level.
fun CioLogLevel.isLoggable(levelForMessage: CioLogLevel): Boolean {
    // A message passes when its priority does not exceed the configured level's priority.
    return this.priority >= levelForMessage.priority
}
