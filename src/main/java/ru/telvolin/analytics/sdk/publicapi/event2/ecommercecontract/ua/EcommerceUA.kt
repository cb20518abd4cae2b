package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

/**
 * @param purchase - это подтверждение покупки
 * @param checkout - переход на страницу оофрмления заказа
 * @param checkoutOption - выбор способа оплаты
 * @param add - положили товар в корзину
 * @param remove - убрали товар из корзины
 * @param impressions - список товаров, которые были показаны пользователю
 */
class EcommerceUA(
    val currencyCode: String? = null,
    val purchase: Purchase? = null,
    val checkoutOption: CheckoutOption? = null,
    val checkout: Checkout? = null,
    val add: Add? = null,
    val refund: Refund? = null,
    val remove: Remove? = null,
    val detail: Detail? = null,
    val click: Click? = null,
    val promoClick: PromoClick? = null,
    val promoView: PromoView? = null,
    val impressions: Impressions? = null
)
