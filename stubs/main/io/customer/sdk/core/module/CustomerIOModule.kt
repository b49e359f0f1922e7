// Stand-in for Customer.io's module interface (io.customer.android SDK, not served by any registry here):
// what CustomerIOBuilder.build() initialises.
package io.customer.sdk.core.module

interface CustomerIOModule {
    val moduleName: String
    fun initialize()
}
