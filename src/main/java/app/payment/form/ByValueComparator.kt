package app.payment.form

import payment.model.PaymentMethodTool as PaymentMethodItem2

// Сравнивает методы оплаты по порядку в карусели.
class ByValueComparator<T> : Comparator<T> {
    /**
     * Both arguments must be PaymentMethodItem2, or the cast throws ClassCastException; items sort
     * by ascending carouselOrder.
     */
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as PaymentMethodItem2).carouselOrder, (rhs as PaymentMethodItem2).carouselOrder)
    }
}
