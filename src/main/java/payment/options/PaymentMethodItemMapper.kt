/*
 * Converts payment methods into display items, keeping the input order and adding SBERPAY and
 * TINKOFF only when the matching flag is true.
 */
package payment.options

import app.resources.DrawableResources
import app.resources.StringResources
import payment.enums.PaymentMethod
import ru.altavan.base_elrinia_method.entity.PaymentMethodItem

fun List<PaymentMethod?>?.toPaymentMethodItems(
    isSberInstalled: Boolean,
    isTinkoffInstalled: Boolean,
) = mutableListOf<PaymentMethodItem>().apply {
  // A null list, null elements and any other method yield no items: [TINKOFF, null, OBVOVIK] with
  // Tinkoff absent gives only the OBVOVIK item.
  this@toPaymentMethodItems?.forEach {
    when (it) {
      // OBVOVIK is always added and always marked as recurring-capable.
      PaymentMethod.OBVOVIK -> add(createObvoVikItem())
      PaymentMethod.SBERPAY -> if (isSberInstalled) add(createSberPayItem(true))
      PaymentMethod.TINKOFF -> if (isTinkoffInstalled) add(createTinkoffItem(true))
      else -> Unit
    }
  }
}

/**
 * Its only caller passes true, so every mapped SberPay item is marked recurring-capable.
 */
private fun createSberPayItem(recurringPaymentsAvailable: Boolean?) = PaymentMethodItem(
    apsType = PaymentMethodItem.ApsType.SBERPAY,
    iconId = DrawableResources.SberPayIcon,
    titleId = StringResources.SberPayTitle,
    recurringPaymentsAvailable = recurringPaymentsAvailable,
)

private fun createObvoVikItem() = PaymentMethodItem(
    apsType = PaymentMethodItem.ApsType.OBVOVIK,
    iconId = DrawableResources.ObvoVikIcon,
    titleId = StringResources.ObvoVikTitle,
    recurringPaymentsAvailable = true,
)

/**
 * As with SberPay, its only caller passes true.
 */
private fun createTinkoffItem(recurringPaymentsAvailable: Boolean?) = PaymentMethodItem(
    apsType = PaymentMethodItem.ApsType.TINKOFF,
    iconId = DrawableResources.TinkoffIcon,
    titleId = StringResources.TinkoffTitle,
    recurringPaymentsAvailable = recurringPaymentsAvailable,
)
