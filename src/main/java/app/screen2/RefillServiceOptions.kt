package app.screen2

import java.io.Serializable

/**
 * What a service top-up is for, as the pay SDK's shared data keeps it: a phone number or a bill
 * (at most one is sent; see ServiceParamsBuilderImpl). Serializable like the other options here.
 */
data class RefillServiceOptions(
    val phone: String? = null,
    val bill: String? = null,
) : Serializable
