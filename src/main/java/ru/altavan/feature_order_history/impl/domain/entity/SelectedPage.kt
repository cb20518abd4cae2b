/*
 * Enumerates the two selectable pages, INFO and PRICE.
 */
package ru.altavan.feature_order_history.impl.domain.entity

enum class SelectedPage {
    INFO, PRICE
}
