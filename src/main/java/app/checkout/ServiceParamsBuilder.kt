package app.checkout

import app.screen2.RefillServiceOptions

/**
 * Builds parameters of payments services: bill or phone
 */
interface ServiceParamsBuilder {
    /**
     * Returns null when the services are null or carry neither a phone nor a bill.
     */
    fun buildServiceParams(services: RefillServiceOptions?): Map<String, String>?
}
