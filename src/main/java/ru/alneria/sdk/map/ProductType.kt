/*
 * Lists the two map product types, each with an integer value.
 */
package ru.alneria.sdk.map

/**
 * Тип продукта карты.
 */

public enum class ProductType(val value: Int) {
    DGIS(0),

    URBI(1);

    internal companion object
}
