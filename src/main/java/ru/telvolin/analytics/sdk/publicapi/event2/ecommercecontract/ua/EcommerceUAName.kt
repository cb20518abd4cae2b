/*
 * Maps each ecommerce action to a fixed string key, using one small class per action-type field of
 * EcommerceUA. Each class overrides value with a constant, so callers create an instance and read
 * value. Nothing else is stored.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

interface EcommerceUAName {
    /**
     * Constant per class, so two instances of the same class always return the same key.
     */
    val value: String

    class CheckoutOption : EcommerceUAName {
        override val value: String = "checkout_option"
    }

    class Add : EcommerceUAName {
        override val value: String = "add"
    }

    class Checkout : EcommerceUAName {
        override val value: String = "checkout"
    }

    class Purchase : EcommerceUAName {
        override val value: String = "purchase"
    }

    class Refund : EcommerceUAName {
        override val value: String = "refund"
    }

    class Remove : EcommerceUAName {
        override val value: String = "remove"
    }

    class Click : EcommerceUAName {
        override val value: String = "click"
    }

    /**
     * Promo keys use camelCase, unlike the underscore in checkout_option.
     */
    class PromoClick : EcommerceUAName {
        override val value: String = "promoClick"
    }

    class Detail : EcommerceUAName {
        override val value: String = "detail"
    }

    class Impressions : EcommerceUAName {
        override val value: String = "impressions"
    }

    class PromoView : EcommerceUAName {
        override val value: String = "promoView"
    }
}
