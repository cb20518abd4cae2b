/*
 * Names the e-commerce events as a closed set of types, each carrying one fixed snake_case
 * event-name string in value. Every case is a stateless class rather than an object, so each
 * construction makes a new instance and default equality is by identity; compare cases with is
 * checks or by value.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.g4

/**
 * Being sealed, a when over this type can cover every case without an else branch, and adding a
 * case makes such when expressions fail to compile until they handle it.
 */
public sealed interface EcommerceGA4Name {
    public val value: String

    public class AddPaymentInfo: EcommerceGA4Name {
        override val value: String = "add_payment_info"
    }

    public class AddShippingInfo: EcommerceGA4Name {
        override val value: String = "add_shipping_info"
    }

    public class AddToCart: EcommerceGA4Name {
        override val value: String = "add_to_cart"
    }

    public class AddToWishlist: EcommerceGA4Name {
        override val value: String = "add_to_wishlist"
    }

    public class BeginCheckout: EcommerceGA4Name {
        override val value: String = "begin_checkout"
    }

    public class Purchase: EcommerceGA4Name {
        override val value: String = "purchase"
    }

    public class Refund: EcommerceGA4Name {
        override val value: String = "refund"
    }

    public class RemoveFromCart: EcommerceGA4Name {
        override val value: String = "remove_from_cart"
    }

    public class SelectItem: EcommerceGA4Name {
        override val value: String = "select_item"
    }

    public class SelectPromotion: EcommerceGA4Name {
        override val value: String = "select_promotion"
    }

    public class ViewCart: EcommerceGA4Name {
        override val value: String = "view_cart"
    }

    public class ViewItem: EcommerceGA4Name {
        override val value: String = "view_item"
    }

    public class ViewItemList: EcommerceGA4Name {
        override val value: String = "view_item_list"
    }

    /**
     * Each override returns the same constant for every instance of its class.
     */
    public class ViewPromotion: EcommerceGA4Name {
        override val value: String = "view_promotion"
    }
}
