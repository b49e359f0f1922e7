/*
 * Checks a push notification's extras bundle for a delivery ID and a delivery token. When both are
 * present, it reports an Opened push metric through the core EventTracker and returns true.
 */
package app.intents

import android.os.Bundle
import app.di2.SdkComponents
import app.tracking.EventTracker
import app.tracking.PushMetrics.PushMetricEvent
import io.customer.sdk.events.Metric

class PushOpenTracker : BundleMatcher {
    /**
     * Fetched once per instance from SdkComponents when the object is constructed.
     */
    private val tracker: EventTracker = SdkComponents.getCoreComponent()

    override fun matches(bundle: Bundle): Boolean {
        val deliveryId = bundle.getString("CIO-Delivery-ID")
        val deliveryToken = bundle.getString("CIO-Delivery-Token")

        // Both keys are required: a bundle carrying only one of them is not tracked and returns
        // false.
        if (deliveryId != null && deliveryToken != null) {
            tracker.track(
                event = PushMetricEvent(
                    deliveryId = deliveryId,
                    event = Metric.Opened,
                    deviceToken = deliveryToken
                )
            )
            return true
        }
        return false
    }

}
