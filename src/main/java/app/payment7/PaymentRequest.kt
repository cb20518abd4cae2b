package app.payment7

import G7.c_2

/**
 * Each field is serialized under the name given in its c_2 annotation, so renaming a property
 * leaves the wire key unchanged.
 */
class PaymentRequest(
    @c_2("id") private val id: String,
    @c_2("amount") private val amount: String,
    @c_2("params") private val params: Map<String, String>?
)
