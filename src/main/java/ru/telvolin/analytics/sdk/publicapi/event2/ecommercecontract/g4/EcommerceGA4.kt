package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.g4

/**
 * Общий формат события e-commerce Google Analytics (Firebase).
 * @param transactionId Идентификатор транзакции
 * @param affiliation Организация (Напр.,  одно из названий магазина или филиала)
 * @param value Общая денежная ценность мероприятия
 * @param currency Трехбуквенный код валюты валюты в формате ISO 4217
 * @param tax Доля от суммы события, обусловленная налогом
 * @param shipping Денежная ценность доставки, связанная с событием
 * @param shippingTier Метод доставки
 * @param paymentType Способ оплаты
 * @param coupon Используемый промокод
 * @param itemListName Название набора списка элементов
 * @param itemListId Идентификатор списка элементов
 * @param creativeName События, где в покупках задействовано больше одного элемента (первый отображаемый креатив)
 * @param creativeSlot Место размещения креатива (как правило, это номер или название слота)
 * @param promotionName Название рекламной кампании
 * @param promotionId Идентификатор рекламной кампании
 * @param items Набор элементов
 * @param parameters Пользовательские параметры события (если создано расширение событий, то передаются только они)
 */
public class EcommerceGA4(
    public val transactionId: String? = null,
    public val affiliation: String? = null,
    public val value: String? = null,
    public val currency: String? = null,
    public val tax: String? = null,
    public val shipping: String? = null,
    public val shippingTier: String? = null,
    public val paymentType: String? = null,
    public val coupon: String? = null,
    public val itemListName: String? = null,
    public val itemListId: String? = null,
    public var creativeName: String? = null,
    public var creativeSlot: String? = null,
    public var promotionId: String? = null,
    public var promotionName: String? = null,
    public var parameters: HashMap<String, Any>? = null,
    public var items: List<EcommerceGA4Item> = arrayListOf(),
)
