package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.g4

/**
 * Элемент события e-commerce Google Analytics (Firebase).
 * @param itemId Код продукта
 * @param itemName Название продукта
 * @param itemListName Название набора списка элементов, из которого пришел этот элемент
 * @param itemListId Идентификатор списка элементов, из которого пришел этот элемент
 * @param index Позиция элемента в списке
 * @param itemBrand Бренд продукта
 * @param itemCategory Категория продукта
 * @param itemCategory2 Категория продукта
 * @param itemCategory3 Категория продукта
 * @param itemCategory4 Категория продукта
 * @param itemCategory5 Категория продукта
 * @param itemVariant Вариация продукта (например,  цвет продукта)
 * @param affiliation Организация, из которой взят элемент (например,  она может различаться между филиалами или местами)
 * @param discount Цена элемента, если она отличается от ценности, указанной в параметрах события
 * @param coupon Купон, связанный с данным продуктом
 * @param price Цена элемента, используемая для расчета ценности события ВНИМАНИЕ эти данные будут использоваться для расчетов и отчетов!
 * @param currency Трехбуквенный код валюты валюты цены в формате ISO 4217 одно из значений в одинарных или двойных кавычках
 * @param quantity Количество единиц элемента, используемых для расчета ценности события
 * @param locationId Локация или место проведения мероприятия
 * @param creativeName События, где в покупках задействовано больше одного элемента (первый отображаемый креатив)
 * @param creativeSlot Место размещения креатива (как правило, это номер или название слота)
 * @param promotionName Название рекламной кампании
 * @param promotionId Идентификатор рекламной кампании
 * @param parameters Пользовательские параметры события (если создано расширение событий, то передаются только они)
 */
public class EcommerceGA4Item(
    // REQUIRED
    public val itemId: String,
    public val itemName: String,
    // OPTIONAL
    public val itemListName: String? = null,
    public val itemListId: String? = null,
    public val index: String? = null,
    public val itemBrand: String? = null,
    public val itemCategory: String? = null,
    public val itemCategory2: String? = null,
    public val itemCategory3: String? = null,
    public val itemCategory4: String? = null,
    public val itemCategory5: String? = null,
    public val itemVariant: String? = null,
    public val affiliation: String? = null,
    public val discount: String? = null,
    public val coupon: String? = null,
    public val price: String? = null,
    public val currency: String? = null,
    public val quantity: String? = null,
    public var locationId: String? = null,
    public var creativeName: String? = null,
    public var creativeSlot: String? = null,
    public var promotionId: String? = null,
    public var promotionName: String? = null,
    public var parameters: HashMap<String, Any>? = null
)
