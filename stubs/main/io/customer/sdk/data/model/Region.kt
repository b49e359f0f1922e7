// Stand-in for Customer.io's workspace region (io.customer.android SDK, not served by any registry here).
package io.customer.sdk.data.model

enum class Region { US, EU }
