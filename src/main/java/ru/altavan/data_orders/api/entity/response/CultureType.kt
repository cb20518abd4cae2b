/*
 * Pairs each culture constant with its locale tag; only UZ exists.
 */
package ru.altavan.data_orders.api.entity.response

enum class CultureType(val culture: String) {
    UZ("uz-UZ")
}
