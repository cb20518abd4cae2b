package ru.alneria.sdk.androidauto

import ru.alneria.sdk.map.ProductType

/**
 * Отслеживает смену типа продукта.
 *
 * @property session Сессия Android Auto.
 */
internal class CopyrightProductTypeCallback(
    private val session: AndroidAutoMapSession,
) : (ProductType) -> Unit {
    override fun invoke(productType: ProductType) {
        // A different type redraws the logo bitmap; an equal type is ignored by the setter.
        session.copyright.productType = productType
    }
}
