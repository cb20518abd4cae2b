/*
 * Classifies an order's day as current, yesterday or any other.
 */
package ru.altavan.feature_menu.impl.presentation.entity

enum class OrderDay {
    CURRENT,
    YESTERDAY,
    OTHER
}
