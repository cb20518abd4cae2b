/*
 * Carries optional display and payment data for one payment method, with every field defaulting to
 * null, and implements Serializable.
 */
package commissioninfo

import app.payment.response.PaymentMandatoryInfo
import payment.model.PaymentMethodType
import java.io.Serializable
import java.math.BigDecimal

/**
 * Java serialization fails on any non-null property whose type is not serializable.
 */
class CardInfo(
    private val commission: BigDecimal? = null,
    val complexType: PaymentMethodType? = null,
    private val complexTypeStr: String? = null,
    private val subTitle: String? = null,
    val imageUrl: String? = null,
    val paymentMandatoryInfo: PaymentMandatoryInfo? = null
) : Serializable
