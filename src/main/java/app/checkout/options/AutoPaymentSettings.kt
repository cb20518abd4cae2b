/*
 * Holds the selected auto-payment type, its on/off flag and registration status, and per-type
 * parameters in a LinkedHashMap that keeps insertion order.
 */
package app.checkout.options

import java.io.Serializable

public class AutoPaymentSettings(
    public var currentAutoPaymentType: AutoPaymentType,
    public var isAutoPaymentOn: Boolean? = null,
    public var autoPaymentStatus: RegisterStatus? = null,
    public val autoPaymentParams: LinkedHashMap<AutoPaymentType, AutoPaymentParams>,
) : Serializable
