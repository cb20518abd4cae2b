package app.payment.form

import payment.model.PaymentMethodTool

// Сравнивает методы оплаты по порядку в карусели.
class ByValueComparator<T> : Comparator<T> {
    /**
     * Both arguments must be PaymentMethodTool, or the cast throws ClassCastException; items sort
     * by ascending carouselOrder.
     */
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as PaymentMethodTool).carouselOrder, (rhs as PaymentMethodTool).carouselOrder)
    }
}
