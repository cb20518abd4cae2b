/*
 * Post-processes loaded payment options in place: it adds the available cards to the simple
 * payment methods, sorts their items by ascending order, and returns the same object.
 */
package app.payments

import ru.altavan.base_elrinia_method.entity.PaymentMethodItem
import app.payment.utils.addAvailableCards
import app.payment3.PaymentOptions

internal object ResultSorter : (PaymentOptions) -> PaymentOptions {
  override fun invoke(it: PaymentOptions): PaymentOptions {
    it.simplePaymentMethods.addAvailableCards()
    val arrayList = it.simplePaymentMethods.items
    if (arrayList.size > 1) {
      // sortWith is stable, so items with equal order keep the sequence they had after
      // addAvailableCards.
      arrayList.sortWith(OrderComparator)
    }
    return it
  }

  private object OrderComparator : Comparator<PaymentMethodItem> {
    override fun compare(a: PaymentMethodItem, b: PaymentMethodItem): Int {
      return compareValues(a.order, b.order)
    }
  }
}
