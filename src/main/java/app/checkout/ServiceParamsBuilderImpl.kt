/*
 * Turns refill options into a one-entry map, preferring phone over bill.
 */
package app.checkout

import app.screen2.RefillServiceOptions

class ServiceParamsBuilderImpl : ServiceParamsBuilder {

    override fun buildServiceParams(services: RefillServiceOptions?): Map<String, String>? {
        return services?.let {
            // If both are set, only phone is kept; if neither is set or the options are null, the
            // result is null.
            it.phone?.let { phone -> mapOf("phone" to phone) }
                    ?: it.bill?.let { bill -> mapOf("bill" to bill) }
        }
    }
}
